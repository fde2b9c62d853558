/*
 * Declares a single method that receives one int status value.
 */
package unnamed;

public interface TalkerAudioListener {
    void OnTalkerAudioStatus(int value);
}
