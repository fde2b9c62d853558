/*
 * Plain mutable holder of an enabled flag that starts true, an active flag that starts false and a
 * message that starts empty; setters overwrite without checks.
 */
package unnamed;

public class SessionState {
    private boolean enabled = true;
    private boolean active = false;
    private String message = "";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
