/*
 * Cache-mode flags that hand over an existing cache before the request and still send the network
 * request. The mode is not network-only. It does not fall back to cache when the network data
 * cannot be used.
 */
package net;

/**
 * 同步读取缓存并发出网络数据
 */
public class SynchronousCacheMode implements BaseNetCacheMode.NetMode {

    @Override
    public boolean before_the_network_request__find_that_there_is_a_cache__do_you_need_to_provide_it_directly() {
        return true;
    }

    @Override
    public boolean in_the_case_of_a_cache__the_network_request_continues_to_be_sent() {
        return true;
    }

    @Override
    public boolean onlySendNetWorkRequest() {
        return false;
    }

    @Override
    public boolean do_you_need_to_use_the_cache_to_provide_data_when_the_data_returned_by_the_network_request_cannot_be_used() {
        return false;
    }
}
