package browser.document.manager.appcompany.browser;

/**
 * An entry of the home page's tools grid, read with Gson from the assets' home data.
 */
public class ToolsResults {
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
