// Stand-in for ExoPlayer (drm): DrmLicenseRequest.
package drm;

public class DrmLicenseRequest {
}
