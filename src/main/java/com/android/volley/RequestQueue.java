package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列
 */
public class RequestQueue {

    /** Default number of network dispatcher threads. */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    /**
     * Used for generating monotonically-increasing sequence numbers for requests.
     */
    private AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * 正在等待的请求集合，map--->key cacheKey，只有请求是可缓存的才会被加入到缓存中. 该集合中的请求就是正在执行网络请求的请求或者正在缓存中等待执行的请求
     */
    private final Map<String, Queue<Request<?>>> waitingRequests =
            new HashMap<String, Queue<Request<?>>>();
    
    /**
     * The set of all requests currently being processed by this RequestQueue. A Request
     * will be in this set if it is waiting in any queue or currently being processed by
     * any dispatcher.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /** The cache triage queue. 请求缓存队列，交给缓存调度器调度*/
    private final PriorityBlockingQueue<Request<?>> cacheQueue =
        new PriorityBlockingQueue<Request<?>>();

    /** The queue of requests that are actually going out to the network.
     * 网络队列，缓存不命中的data-request或无法缓存的data-request交给网络调度去执行
     * */
    private final PriorityBlockingQueue<Request<?>> networkQueue =
        new PriorityBlockingQueue<Request<?>>();

    /** The network request dispatchers. */
    private NetworkDispatcher[] dispatchers;

    /** Used for delivering responses and errors. */
    private final ResponseDelivery delivery;
    
    /** The cache implementation. */
    private final Cache cache;

    /** The network implementation. */
    private final Network network;

    /** The cache dispatcher. */
    private CacheDispatcher cacheDispatcher;

    /**
     * 创建一个请求队列
     * @param cache 指向request的缓存对象，在运行期间对所有request进行缓存，如果缓存中没有所要请求的内容，才会去通过网络线程从网络获取
     * @param network 网络请求的抽象对象，用于执行网络请求，返回数据结果
     * @param threadPoolSize 用于网络请求调度的线程池大小
     * @param delivery 用于控制调度的分发，在当前类内部使用了 {@link ExecutorDelivery}
     */
    public RequestQueue(Cache cache, Network network, int threadPoolSize,
            ResponseDelivery delivery) {
        // Only sizes the dispatcher array; no thread is created until start(). A size of 0 starts
        // no network dispatcher, and a negative size throws.
        this.cache = cache;
        this.network = network;
        this.dispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    /**
     * 创建请求队列
     * @param cache A Cache to use for persisting responses to disk
     * @param network A Network interface for performing HTTP requests
     * @param threadPoolSize Number of network dispatcher threads to create
     */
    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        // The default delivery posts through a Handler on the main looper, so callbacks run on the
        // main thread.
        this(cache, network, threadPoolSize,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    /**
     * 创建请求队列：默认的线程池大小：4
     * @param cache A Cache to use for persisting responses to disk
     * @param network A Network interface for performing HTTP requests
     */
    public RequestQueue(Cache cache, Network network) {
        // Uses DEFAULT_NETWORK_THREAD_POOL_SIZE, which is four network dispatcher threads.
        this(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void start() {
        // Stopping first means that calling start twice does not leave the old dispatchers taking
        // from the same queues as the new ones.
        stop();  // Make sure any currently running dispatchers are stopped.
        // Create the cache dispatcher and start it.
        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, delivery);
        // The cache dispatcher reads cacheQueue and is also given networkQueue, so a request can
        // move on from the cache stage to the network stage.
        cacheDispatcher.start();

        // Create network dispatchers (and corresponding threads) up to the pool size.
        for (int i = 0; i < dispatchers.length; i++) {
            // All network dispatchers share the single networkQueue, and whichever thread takes a
            // request first processes it.
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(networkQueue, network,
                    cache, delivery);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }
    
    /**
     * Stops the cache and network dispatchers.
     */
    public void stop() {
        // Before the first start, cacheDispatcher and every array slot are still null, so stop
        // then does nothing.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].quit();
            }
        }
    }

    /**
     * Gets a sequence number.
     */
    public int getSequenceNumber() {
        // The first number is 1. It is atomic, so concurrent adds get distinct values. After
        // Integer.MAX_VALUE calls it wraps to Integer.MIN_VALUE.
        return sequenceGenerator.incrementAndGet();
    }

    /**
     * 获取缓存对象
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * =====================================================================
     * RequestFilter --------------> 过滤器
     * 取消RequestQueue下的符合过滤器规则的请求
     * @param filter The filter used to specify what to cancel.
     */
    public void cancel(RequestFilter filter) {
        // This locks the same monitor as add and finish, so the set is not changed while it is
        // being iterated. Matching requests are only marked cancelled and stay in the set.
        synchronized (currentRequests) {
            for (Request<?> request: currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }
    /**
     * A simple predicate interface for {@link Request}s.
     * 过滤器使用如下:
     * <pre>{@code
     * RequestFilter filterCancelAll = new RequestFilter() {
     *
     *         public boolean apply(Request<?> request) {
     *             return true;
     *         }
     * };
     * mRequestQueue.cancel(filterCancelAll);
     * }</pre>
     */
    public static interface RequestFilter {
        public boolean apply(Request<?> request);
    }

    /**
     * =====================================================================
     * Adds a Request to the dispatch queue.
     *
     * Requests that should not be cached go straight to the network queue. A cacheable
     * request goes to the cache queue, or waits if a request with the same cache key
     * is already in flight.
     *
     * @param request The request to service
     * @return The passed-in request
     */
    public <T> Request<T> add(Request<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        // 标记请求属于此队列并添加到当前请求中.
        request.setRequestQueue(this);
        // The request is registered before it is enqueued, so a cancel issued while it is being
        // dispatched can already find it.
        synchronized (currentRequests) {
            currentRequests.add(request);
        }

        // Process requests in the order they are added.
        //将请求添加在队列中
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");

        // 如果请求是不可缓存的 直接进入网络请求队列
        if (!request.shouldCache()) {
            // Non-cacheable requests bypass waitingRequests, so duplicates with the same cache key
            // are not collapsed.
            networkQueue.add(request);
            return request;
        }

        // Insert request into stage if there's already a request with the same cache key
        // in flight.
        synchronized (waitingRequests) {
            //获取缓存key
            String cacheKey = request.getCacheKey();
            // A present key whose value is null means one request is in flight and none are
            // waiting. That is why the null check below is needed.
            if (waitingRequests.containsKey(cacheKey)) {
                // There is already a request in flight. Queue up.
                Queue<Request<?>> stagedRequests = waitingRequests.get(cacheKey);
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<Request<?>>();
                }
                stagedRequests.add(request);
                // The put is needed because a newly created list is not in the map yet.
                waitingRequests.put(cacheKey, stagedRequests);
                if (VolleyLog.DEBUG) {
                    VolleyLog.v("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                }
            } else {
                // Insert 'null' queue for this cacheKey, indicating there is now a request in
                // flight.
                //缓存的请求进行
                waitingRequests.put(cacheKey, null);
                // Only the first request for a key enters the cache queue. Later ones wait in the
                // map until finish releases them.
                cacheQueue.add(request);
            }
            return request;
        }
    }


    /**
     * Indicates that processing of the given request has finished.
     *
     * <p>Releases the requests waiting on the same cache key if the request is cacheable.</p>
     */
    void finish(Request<?> request) {
        // Remove from the set of requests currently being processed. 从当前正在处理的请求列表中删除请求
        synchronized (currentRequests) {
            // After removal, a cancel filter no longer sees this request.
            currentRequests.remove(request);
        }

        //如果是可缓存的
        if (request.shouldCache()) {
            synchronized (waitingRequests) {
                String cacheKey = request.getCacheKey();
                // Removing the key clears the in-flight marker whether or not anything waited, so
                // the next add with this key goes straight to the cache queue. Any waiting
                // requests are sent back through the cache queue, not the network queue.
                Queue<Request<?>> waitingRequests = this.waitingRequests.remove(cacheKey);
                //进行空判断
                if (waitingRequests != null) {
                    if (VolleyLog.DEBUG) {
                        VolleyLog.v("Releasing %d waiting requests for cacheKey=%s.",
                                waitingRequests.size(), cacheKey);
                    }
                    // Process all queued up requests.
                    cacheQueue.addAll(waitingRequests);
                }
            }
        }
    }

    /**
     * Cancels all requests in this queue with the given tag. Tag must be non-null
     * and equality is by identity.
     */
    public void cancelAll(final Object tag) {
        // A null tag is rejected because TagFilter compares by identity, and null would match
        // every untagged request.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancel(new TagFilter(this, tag));
    }


}
