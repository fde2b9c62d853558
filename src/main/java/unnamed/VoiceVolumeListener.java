/*
 * Declares a single method that receives the volume as a double.
 */
package unnamed;

public interface VoiceVolumeListener {
    void setVoiceVolume(double volume);
}
