/*
 * Builds a Retrofit client aimed at the search-suggestion base URL, with Gson turning JSON
 * responses into Java objects.
 */
package browser.document.manager.appcompany.browser;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class ApiClient {

    public static final String Search_Suggetion_Url = "http://sugg.search.yahoo.net/";

    private static Retrofit retrofit;

    /**
     * Each call builds and returns a new Retrofit instance; nothing is cached between calls.
     */
    public static Retrofit getSearchSuggetion() {

        return new Retrofit.Builder()
                .baseUrl(Search_Suggetion_Url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
