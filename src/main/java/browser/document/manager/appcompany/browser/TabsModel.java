package browser.document.manager.appcompany.browser;

/**
 * One row of the TAB table: the page a tab shows. HISTORY and BOOKMARK rows have the same columns.
 */
public class TabsModel {
    private String title;
    private String url;
    private int id;

    public TabsModel(String title, String url, int id) {
        this.title = title;
        this.url = url;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
