package browser.document.manager.appcompany.browser;

/**
 * An image link of the home page's image rows, read with Gson from the assets' home data.
 */
public class AVSResults {
    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
