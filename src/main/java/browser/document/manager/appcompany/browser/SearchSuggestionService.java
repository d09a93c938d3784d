package browser.document.manager.appcompany.browser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The suggestion host's query, built by ApiClient.getSearchSuggetion().
 */
public interface SearchSuggestionService {
    @GET("sg/?output=json")
    Call<SearchSuggestionResult> getSuggestions(@Query("command") String text);
}
