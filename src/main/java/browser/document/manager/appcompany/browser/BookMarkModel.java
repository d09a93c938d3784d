package browser.document.manager.appcompany.browser;

/**
 * One row of the BOOKMARK table.
 */
public class BookMarkModel extends TabsModel {

    public BookMarkModel(String title, String url, int id) {
        super(title, url, id);
    }
}
