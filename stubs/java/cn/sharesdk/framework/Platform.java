// Stand-in for the ShareSDK library (cn.sharesdk.framework.Platform); not the real library.
package cn.sharesdk.framework;

/**
 * A share target, known by its name (e.g. "ShortMessage", "Wechat").
 */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * What is sent to one platform.
     */
    public static class ShareParams {

        private String text;
        private String imageUrl;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
