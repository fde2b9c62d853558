/*
 * Stand-in for DialogUtil (hss01248), its button listener, here under the name its callers in this project use
 * (the library's own name was lost): told which button of an MD alert was tapped.
 */
package unnamed;

public interface DialogClickListener {
    void onFirst();

    void onSecond();
}
