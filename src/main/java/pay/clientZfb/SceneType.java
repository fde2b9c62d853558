package pay.clientZfb;

/**
 * Where a pay page is opened from (its "scene").
 */
public class SceneType {

    public enum Scene {
        home_page("home_page"), my_index("my_index"), study_index("study_index"), other("other");

        private final String type;

        Scene(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
