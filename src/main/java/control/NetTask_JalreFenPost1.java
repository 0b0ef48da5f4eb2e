/*
 * Runs one HTTP observable that yields a string, and turns its outcome into NetCallback calls. A
 * NetWorkModel supplies dir, key, the bean class and the mode, and these are handed to
 * BaseNetCacheMode.runhttp along with an anonymous SimpleRunHttpNetCacheCallback. That callback
 * subscribes the observable on an IO thread, maps each string to T with the supplied function, and
 * delivers on the main thread to the NetObserver it is given. Beans with status "1" go to success,
 * one specific error code sends the user back to the login screen, and all others go to fail.
 * Cached beans go to onCache.
 */
package control;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import base.EllaApplication;

import com.trello.rxlifecycle2.LifecycleTransformer;

import debug.LogDebug;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import login.v.LoginActivity;

import m.net.NetBean_base1;

import net.BaseNetCacheMode;
import net.Interceptor;
import net.NetCallback;
import net.NetObserver;
import net.SimpleRunHttpNetCacheCallback;

import util.AppManager;

public class NetTask_JalreFenPost1<T extends NetBean_base1> {



    /**
     * Parameters for one request. mode chooses the cache mode through BaseNetCacheMode.getMode and
     * also decides whether results are written to the cache. tClass is the bean type. compose is
     * an optional Rx lifecycle transformer and may be null.
     */
    public static class  NetWorkModel<T>{
        private String key;// Http Map Key
        private String dir;// Http 后链接
        private int mode;//模式
        private Class<T> tClass;//T
        private LifecycleTransformer<Object> compose;// 生命周期 RX使用

        public NetWorkModel(String key, String dir, int mode, Class<T> tClass,LifecycleTransformer<Object> compose) {
            this.key = key;
            this.dir = dir;
            this.mode = mode;
            this.tClass = tClass;
            this.compose = compose;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public Class<T> gettClass() {
            return tClass;
        }

        public void settClass(Class<T> tClass) {
            this.tClass = tClass;
        }

        public LifecycleTransformer<Object> getObservableTransformer() {
            return compose;
        }

        public void setObservableTransformer(LifecycleTransformer<Object> compose) {
            this.compose = compose;
        }
    }

    public void startNetTask(final Observable<String> observable, NetWorkModel<T> model, final NetCallback<T> callback){
        String key = model.getKey();
        String dir = model.getDir();
        int mode = model.getMode();
        Class<T> tClass = model.gettClass();
        final LifecycleTransformer<Object> compose = model.getObservableTransformer();
        SimpleRunHttpNetCacheCallback<T> callback1 = new SimpleRunHttpNetCacheCallback<T>(){
            @Override
            public void httpTask(Function<String, T> mapFunction, @NonNull NetObserver<T> observer) {
                // 做生命周期处理
                if(compose != null)observable.compose(compose);

                // Passes every signal on to the given observer. After onError or onComplete it
                // disposes the Disposable it captured in onSubscribe and drops the reference.
                Observer netObservable = new Observer<T>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(T bean) {
                        observer.onNext(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                        if(disposable != null)disposable.dispose();
                        disposable = null;
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                        if(disposable != null)disposable.dispose();
                        disposable = null;
                    }
                };
                // subscribeOn puts the request and the map step on an IO thread. observeOn moves
                // delivery to the main thread, so the callbacks below can show a Toast and start
                // activities.
                observable
                        .subscribeOn(Schedulers.io())
                        .map(mapFunction)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(netObservable);
            }

            @Override
            public void onCache(T baseBean) {
                // Null beans are dropped. callback may be null, and in that case results are
                // ignored.
                if(baseBean==null)return;
                if(callback!=null)callback.onCache(baseBean);
            }

            @Override
            public void onNext(T baseBean) {
                if(baseBean==null)return;
                // Status is compared as the string "1", so any other status, or null, moves on to
                // the code check. That check also needs the application instance; without it the
                // bean goes to fail.
                if("1".equals(baseBean.getStatus())) {
                    if(callback!=null)callback.success(baseBean);
                }else if("HA90000001".equals(baseBean.getCode()) && EllaApplication.getInstance()!=null){
                    // Finishes every activity before opening LoginActivity. FLAG_ACTIVITY_NEW_TASK
                    // is required because the start comes from the application context, not from
                    // an activity. The server message is then shown as a Toast.
                    AppManager.getInstance().finishAllActivity();
                    //跳转
                    Intent intent = new Intent(EllaApplication.getInstance(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EllaApplication.getInstance().startActivity(intent);
                    Toast.makeText(EllaApplication.getInstance(),baseBean.getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    if(callback!=null)callback.fail(baseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's toString text reaches the callback.
                if(callback!=null)callback.error(e.toString());
            }

            @Override
            public boolean does_the_data_for_this_network_request_need_to_be_written_to_the_cache(T baseBean){
                // Example: mode 1 with status "1" gives false, so nothing is cached. Mode 0 with
                // status "1" gives true. A status other than "1" is never cached.
                return mode != 1
                        && "1".equals(baseBean.getStatus());
            }
        };
        // Passes the raw JSON to LogDebug.d under the showNet tag, which prints nothing since that
        // method is empty, and always returns true.
        Interceptor<T> interceptor = new Interceptor<T>() {
            @Override
            public boolean interceptor(String finalJson, T baseBean) {
                LogDebug.d("showNet",finalJson);
                return true;
            }
        };



        // Uses the application-wide context from AppControl.
        new BaseNetCacheMode<T>().runhttp(
                AppControl.getInstance().getContext(),
                dir, key, tClass,
                BaseNetCacheMode.getMode(mode),
                callback1, interceptor);
    }

}
