// Stand-in for the phone's camera (a device): Robolectric's camera service gets one back-facing camera, so CameraX
// finds it and binds the camera screens' use cases. Named in robolectric.properties; no frames are delivered.
package standin;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import static org.robolectric.Shadows.shadowOf;

/** Robolectric's CameraManager, with camera "0" (back, 640x480) added before its first id list. */
@Implements(CameraManager.class)
public class ShadowBackCamera extends ShadowCameraManager {
    @Implementation
    @Override
    protected String[] getCameraIdList() throws CameraAccessException {
        String[] ids = super.getCameraIdList();
        if (ids.length > 0) return ids;
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // HAL formats: 0x21 BLOB (JPEG), 0x22 implementation-defined (preview), 0x23 YUV_420_888
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[]{0x21, 0x22, 0x23}) map.addOutputSize(format, new Size(640, 480));
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        addCamera("0", back);
        return super.getCameraIdList();
    }
}
