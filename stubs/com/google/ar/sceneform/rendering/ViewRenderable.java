// Stand-in for Sceneform's ViewRenderable (Sceneform is a renderer and not served): holds the inflated view and its layout settings; nothing is drawn.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    public enum VerticalAlignment { BOTTOM, CENTER, TOP }

    private final View view;
    private VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;
    /**
     * Null until setSizer is called, unlike Sceneform, whose ViewRenderable sizes its view at 250
     * dp per meter by default.
     */
    private ViewSizer sizer;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public ViewSizer getSizer() {
        return sizer;
    }

    public void setSizer(ViewSizer sizer) {
        this.sizer = sizer;
    }

    public static final class Builder {
        private Context context;
        private View view;
        private int layoutId;

        public Builder setView(Context context, View view) {
            this.context = context;
            this.view = view;
            return this;
        }

        public Builder setView(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
            return this;
        }

        /** Completes later on the main thread, as renderables load: the layout is inflated there. */
        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    View v = view != null ? view : LayoutInflater.from(context).inflate(layoutId, null);
                    future.complete(new ViewRenderable(v));
                } catch (RuntimeException e) {
                    future.completeExceptionally(e);
                }
            });
            return future;
        }
    }
}
