// Stand-in for Sceneform's ArFragment (Sceneform is a renderer and not served): an empty scene view with the hand (instruction) layout; as nothing can render an AR session here, onResume reports the device as not compatible through handleSessionException.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.ArSceneView;

public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private PlaneDiscoveryController planeDiscoveryController;
    private boolean sessionFailed;

    public ArSceneView getArSceneView() {
        // Made on the first call and kept, so it exists even before onCreateView, unlike
        // Sceneform, where the scene view comes from the layout inflated in onCreateView;
        // requireContext throws if the fragment is not attached.
        if (arSceneView == null) arSceneView = new ArSceneView(requireContext());
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        if (planeDiscoveryController == null) planeDiscoveryController = new PlaneDiscoveryController(null);
        return planeDiscoveryController;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ArSceneView sceneView = getArSceneView();
        if (sceneView.getParent() instanceof ViewGroup) ((ViewGroup) sceneView.getParent()).removeView(sceneView);
        root.addView(sceneView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout handLayout = new FrameLayout(inflater.getContext());
        int id = getResources().getIdentifier("sceneform_hand_layout", "id", inflater.getContext().getPackageName());
        handLayout.setId(id != 0 ? id : View.generateViewId());
        root.addView(handLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getPlaneDiscoveryController().setInstructionView(handLayout);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported only once per fragment instance, since sessionFailed is never cleared;
        // Sceneform's ArFragment starts or resumes an ARCore session here instead.
        if (!sessionFailed) {
            sessionFailed = true;
            handleSessionException(new UnavailableDeviceNotCompatibleException("No AR renderer in this build"));
        }
    }

    /** Called when the AR session can't start; subclasses show their own message. */
    protected void handleSessionException(UnavailableException sessionException) {
    }
}
