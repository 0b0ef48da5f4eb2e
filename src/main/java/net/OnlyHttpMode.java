/*
 * Cache-mode flags for network-only requests. Every flag is false except onlySendNetWorkRequest.
 * So no cache is offered before the request, none is consulted alongside it, and none is used as a
 * fallback when network data is unusable.
 */
package net;

/**
 * 只进行网络请求 , 不会进行任何缓存
 */
public class OnlyHttpMode implements BaseNetCacheMode.NetMode {

    @Override
    public boolean before_the_network_request__find_that_there_is_a_cache__do_you_need_to_provide_it_directly() {
        return false;
    }

    @Override
    public boolean in_the_case_of_a_cache__the_network_request_continues_to_be_sent() {
        return false;
    }

    @Override
    public boolean onlySendNetWorkRequest() {
        return true;
    }

    @Override
    public boolean do_you_need_to_use_the_cache_to_provide_data_when_the_data_returned_by_the_network_request_cannot_be_used() {
        return false;
    }

}
