package com.game.puzzle.word.another.hexagon.hive.network.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheBuilder {
    public static CacheBuilder create(OkHttpClient.Builder clientBuilder) {
        return new CacheBuilder(clientBuilder);
    }

    /**
     * maxAgeProvider is filled only by build, from maxAge and timeUnit; a null timeUnit means no
     * max age was set.
     */
    private OkHttpClient.Builder clientBuilder;
    private long maxAge;
    private TimeUnit timeUnit;
    private MaxAgeProvider maxAgeProvider;
    private NetworkChecker networkChecker;

    private CacheBuilder(OkHttpClient.Builder builder) {
        this.clientBuilder = builder;
    }

    /**
     * For example, maxAge(10, TimeUnit.MINUTES) later yields the header max-age=600.
     */
    public CacheBuilder maxAge(long time, TimeUnit unit) {
        this.maxAgeProvider = null;
        this.maxAge = time;
        this.timeUnit = unit;
        return this;
    }

    public CacheBuilder networkChecker(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
        return this;
    }

    public OkHttpClient.Builder build() {
        // With no option set, the builder comes back untouched and no interceptor is added.
        if (null == networkChecker && null == timeUnit && null == maxAgeProvider) {
            return clientBuilder;
        }
        if (null != timeUnit) {
            maxAgeProvider = new TimeUnitMaxAge(maxAge, timeUnit);
        }
        ResponseTransformer responseTransformer;
        if (null != maxAgeProvider) {
            responseTransformer = new CacheResponseTransformer(maxAgeProvider);
        } else {
            responseTransformer = new ResponseTransformer();
        }
        RequestTransformer requestTransformer;
        if (null != networkChecker) {
            requestTransformer = new NoCacheRequestTransformer(networkChecker);
        } else {
            requestTransformer = new RequestTransformer();
        }
        Interceptor interceptor = wrapInterceptor(requestTransformer, responseTransformer);
        // The same interceptor instance is always added as a network interceptor, and added again as an
        // application interceptor only when a network checker is set.
        clientBuilder.addNetworkInterceptor(interceptor);
        // As a network interceptor it sees the real server responses, so the rewritten
        // Cache-Control decides what OkHttp's cache stores. As an application interceptor it runs
        // before the cache, which is where FORCE_CACHE lets an offline request be answered from
        // the cache.
        if (null != networkChecker) {
            clientBuilder.addInterceptor(interceptor);
        }
        return clientBuilder;
    }

    private static Interceptor wrapInterceptor(final RequestTransformer requestTransformer,
                                               final ResponseTransformer responseTransformer) {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The request is transformed before it goes down the chain, and the response after
                // it comes back.
                Response response = chain.proceed(requestTransformer.transformRequest(request));
                return responseTransformer.transformResponse(response);
            }
        };
    }

    private static class RequestTransformer {
        public Request transformRequest(Request originalRequest) {
            return originalRequest;
        }
    }

    private static class NoCacheRequestTransformer extends RequestTransformer {
        private NetworkChecker networkChecker;

        private NoCacheRequestTransformer(NetworkChecker networkChecker) {
            this.networkChecker = networkChecker;
        }

        @Override
        public Request transformRequest(Request originalRequest) {
            Request.Builder builder = originalRequest.newBuilder();
            // Only when the checker reports no network is CacheControl.FORCE_CACHE applied; otherwise the
            // request goes out with its own headers.
            if (!networkChecker.isNetworkAvailable()) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return builder.build();
        }
    }

    private static class ResponseTransformer {
        public Response transformResponse(Response originalResponse) {
            return originalResponse;
        }
    }

    private static class CacheResponseTransformer extends ResponseTransformer {
        private MaxAgeProvider maxAgeProvider;

        private CacheResponseTransformer(MaxAgeProvider maxAgeProvider) {
            this.maxAgeProvider = maxAgeProvider;
        }

        @Override
        public Response transformResponse(Response originalResponse) {
            // Both headers are removed first so that no server directive, such as no-cache,
            // survives next to the new max-age.
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + maxAgeProvider.getMaxAgeSeconds())
                    .build();
        }
    }

    private static class TimeUnitMaxAge implements MaxAgeProvider {
        private TimeUnit timeUnit;
        private long maxAge;

        private TimeUnitMaxAge(long maxAge, TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            this.maxAge = maxAge;
        }

        @Override
        public long getMaxAgeSeconds() {
            // toSeconds truncates, so 1500 milliseconds gives max-age=1, and anything under one
            // second gives 0.
            return timeUnit.toSeconds(maxAge);
        }
    }

    public interface MaxAgeProvider {
        long getMaxAgeSeconds();
    }

    public interface NetworkChecker {
        /**
         * Called once for each request that passes through the interceptor.
         */
        boolean isNetworkAvailable();
    }
}
