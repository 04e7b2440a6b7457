package session;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.ecard.UrlConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import token.TokenManager;

/**
 * Registered on the HTTP client for sites with the electronic card: requests to the card
 * services carry the app's source id and the logged-in user's token, which those services use to
 * find the user's card. Other requests pass unchanged.
 */
public class ECardInfoRequest implements Interceptor {

    /** Hosts of the card services (see app.ecard.ECardApi). */
    public static final List<String> ECARD_HOSTS = Arrays.asList(
            "ecard.customer.example", "api.customer.example");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!ECARD_HOSTS.contains(request.url().host())) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        if (request.header("sourceId") == null) {
            builder.header("sourceId", UrlConfig.INSTANCE.getSourceId());
        }
        String token = TokenManager.instance.getUserTokenKey();
        if (!token.isEmpty() && request.header("userToken") == null) {
            builder.header("userToken", token);
        }
        return chain.proceed(builder.build());
    }
}
