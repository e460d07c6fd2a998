// Stand-in for Play services' TaskApiCall: a call a location client runs against the device's LocationManager.
package apirequest;

import android.location.LocationManager;

import java.util.function.Function;

public final class ApiRequest<T> {
    private final Function<LocationManager, T> api;

    private ApiRequest(Function<LocationManager, T> api) {
        this.api = api;
    }

    /** Runs the call. */
    public T run(LocationManager manager) {
        return api.apply(manager);
    }

    public static final class ApiRequestBuilder<T> {
        public Function<LocationManager, T> api;
        /** The method key the call is known by (2414: last location). */
        public int apiMethodId;

        public ApiRequest<T> build() {
            return new ApiRequest<>(api);
        }
    }
}
