/*
 * One process-wide raw list, shared by all code through this static field.
 */
package phonelogin.ui;

import java.util.ArrayList;

public abstract class ViewCache {
    public static final ArrayList items = new ArrayList();
}
