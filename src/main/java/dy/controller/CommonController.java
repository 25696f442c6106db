/*
 * Runs CommonDao HTTP requests on a shared executor and returns their results to the UI.
 * Handler-style methods may open a loading dialog on the calling thread and then call a CommonDao
 * method on the worker. In a finally block they pass the result, which is null after any
 * exception, to the inherited sendMessageHandler. Methods taking an OnResultListener use the
 * application context, open no dialog and post the result to the main thread instead. The
 * job-update methods also keep an MD5 of the request parameters in shared preferences so that an
 * identical submission can be skipped.
 */
package dy.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.litesuits.http.log.HttpLog;

import dy.activity.MyApplication;
import dy.bean.BaseBean;
import dy.bean.UploadImageInfo;
import dy.dao.CommonDao;
import dy.util.LoadingViewManager;
import dy.util.MD5;
import dy.util.MyExecutorService;
import dy.util.MyThread;
import dy.util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("UnstableApiUsage")
public class CommonController extends BaseController {

    private static CommonController instance;

    private CommonController() {
    }

    /**
     * Creates the single instance lazily on the first call. BaseController builds its handlers in
     * field initializers, so the thread making this first call decides which Looper they use.
     */
    public static CommonController getInstance() {
        if (instance == null) {
            instance = new CommonController();
        }
        return instance;
    }

    /**
     * The dialog opens here on the calling thread before the work is queued. sendMessageHandler
     * runs from finally, so it closes the dialog whether the request returns a result or throws.
     */
    public <T> void post(final String url, final LinkedHashMap<String, String> hashmap, final Context context,
                         final Handler h, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {


            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    /**
     * Needs no Activity: the request runs with the application context, and the listener is called
     * on the main thread.
     */
    public <T> void postFix(final String url, final LinkedHashMap<String, String> hashmap,
                            final Class<T> t, final OnResultListener onResultListener) {
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, MyApplication.getInstance(), t);
                } catch (Exception e) {
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    // The result is copied into a final local so the lambda can capture it; the
                    // listener receives null if CommonDao.post threw.
                    final Object result = o;
                    ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(result));
                }
            }
        });
    }

    /**
     * 不传token的请求
     */
    public <T> void postNoToken(final String url, final LinkedHashMap<String, String> hashmap,
                                final Context context, final Handler h, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.postNoToken(url, hashmap, context, t);
                } catch (Exception e) {
                    // The exception is only printed to standard output, and the null result still
                    // reaches sendMessageHandler.
                    System.out.println("e==" + e);
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void getWithAK(final String url, final LinkedHashMap<String, String> hashmap, final Context context,
                              final Handler h, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.getWithAk(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void getWithAKFix(final String url, final LinkedHashMap<String, String> hashmap,
                                 final Class<T> t, final OnResultListener onResultListener) {
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o;
                try {
                    o = CommonDao.getWithAk(url, hashmap, MyApplication.getInstance(), t);
                } catch (Exception e) {
                    ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(null));
                    return;
                } catch (Throwable e) {
                    ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(null));
                    throw e;
                }
                // This line is reached only on success, so the listener is called exactly once per
                // request.
                ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(o));
            }
        });
    }

    public <T> void postWithAK(final String url, final LinkedHashMap<String, String> hashmap, final Context context,
                               final Handler h, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.postWithAk(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    /**
     * Same flow as getWithAKFix, but through CommonDao.postWithAk.
     */
    public <T> void postWithAKFixKt(final String url, final LinkedHashMap<String, String> hashmap,
                                    final Class<T> t, final OnResultListener onResultListener) {
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o;
                try {
                    o = CommonDao.postWithAk(url, hashmap, MyApplication.getInstance(), t);
                } catch (Exception e) {
                    ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(null));
                    return;
                } catch (Throwable e) {
                    ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(null));
                    throw e;
                }
                ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(o));
            }
        });
    }

    /**
     * Same as postWithAK but opens no dialog. sendMessageHandler still dismisses one, so the
     * context must still be an Activity.
     */
    public <T> void postWithAKNoDialog(final String url, final LinkedHashMap<String, String> hashmap,
                                       final Context context, final Handler h, final Class<T> t) {
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.postWithAk(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void postWithAK(final String url, final LinkedHashMap<String, String> hashmap,
                               final Context context, final int flag, final Handler h, final Class<T> t) {
        // The dialog opens only when flag is 1. Any other value sends the request without it, and
        // the result is delivered the same way.
        if (flag == 1) {
            LoadingViewManager.getProgressDialog(context);
        }
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.postWithAk(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void postCompanyIdWithAk(final String url, final LinkedHashMap<String, String> hashmap,
                                        final Context context, final Handler h, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.postCompanyIdWithAk(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }


    public <T> void post(final String url, final LinkedHashMap<String, String> hashmap, final Context context,
                         final int flag, final Handler h, final Class<T> t) {
        // As in the postWithAK overload, flag 1 alone opens the dialog.
        if (flag == 1) {
            LoadingViewManager.getProgressDialog(context);
        }
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void postNoProgress(final String url, final LinkedHashMap<String, String> hashmap, final Context context,
                                   final int flag, final Handler h, final Class<T> t) {
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }


    public <T> void postNoProgressDialog(final String url, final LinkedHashMap<String, String> hashmap,
                                         final Context context, final Handler h, final Class<T> t) {
        MyExecutorService.getExecutorService().execute(new MyThread() {
            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("e" + e.getMessage());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void postNoProgressDialogFix(final String url, final LinkedHashMap<String, String> hashmap,
                                            final Class<T> t, final OnResultListener onResultListener) {
        MyExecutorService.getExecutorService().execute(new MyThread() {
            @Override
            public void run() {
                Object o = null;
                // when the push info was already sent today, the type itself is handed back
                Object t1 = t;
                try {
                    // For the push-info URL the request is sent at most once per calendar day.
                    // Today's date, formatted as yyyy-MM-dd, is compared with the value stored
                    // under current_date.
                    if (url.contains("updatePushInfo")) {
                        String current_oriLogin = SharedPreferenceUtil.getInfoString(MyApplication.getInstance(), "current_date");
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        HttpLog.e("current_date = " + current_oriLogin + " ~ " + sdf.format(date));
                        if (!TextUtils.equals(sdf.format(date), current_oriLogin)) {
                            // The date is stored before the request. A request that throws
                            // therefore still counts as today's send and is not repeated until the
                            // date changes, and the listener gets null.
                            SharedPreferenceUtil.putInfoString(MyApplication.getInstance(), "current_date", sdf.format(date));
                            t1 = CommonDao.postWithAk(url, hashmap, MyApplication.getInstance(), t);
                        }
                    } else {
                        t1 = CommonDao.postWithAk(url, hashmap, MyApplication.getInstance(), t);
                    }
                    o = t1;
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("e" + e.getMessage());
                } finally {
                    final Object result = o;
                    ThreadUtils.getMainHandler().post(() -> onResultListener.onResult(result));
                }
            }
        });
    }

    public <T> void postUpdateJob(final String url, final LinkedHashMap<String, String> hashmap,
                                  final Context context, final Handler h, final Class<T> t) {
        // The parameters are joined in insertion order into a query-style string: for example,
        // {id=5, name=cook} becomes id=5&name=cook. The MD5 of this string identifies the
        // submission.
        String sortString = null;
        if (hashmap != null && !hashmap.isEmpty()) {
            for (String key : hashmap.keySet()) {
                if (TextUtils.isEmpty(sortString)) {
                    sortString = key + "=" + hashmap.get(key);
                } else {
                    sortString = sortString + "&" + key + "=" + hashmap.get(key);
                }
            }
        }
        // The previous hash is read before it may be overwritten below, which lets the finally
        // block put it back.
        String job = SharedPreferenceUtil.getInfoString(context, "jobinfo");
        // Only this exact URL is deduplicated. If the MD5 matches the stored one, the request is
        // skipped with no dialog and no callback. The hash is saved before posting and restored
        // if the post fails, so an identical retry is sent again.
        if ("http://php.example/company/updateJobInfoV2".equals(url)) {
            String md5 = MD5.getMD5(sortString);
            if (md5.equals(job)) {
                return;
            } else {
                SharedPreferenceUtil.putInfoString(context, "jobinfo", md5);
            }
        }

        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {
            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, context, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    if (o == null) {
                        SharedPreferenceUtil.putInfoString(context, "jobinfo", job);
                    }
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    /**
     * Passes the URL and file list to CommonDao.LiteHttp. The result follows the same dialog and
     * handler path as post.
     */
    public <T> void LiteHttp(final String url, final Context context, final Handler h,
                             final List<UploadImageInfo> fileInfos, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.LiteHttp(url, context, fileInfos, t);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpLog.e("eeeeeeeeeee===" + e.toString());
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    public <T> void postTopic(final String url, final Context context,
                              final Handler h, final List<UploadImageInfo> fileInfos, final LinkedHashMap<String, String> hashmap, final Class<T> t) {
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.postTopic(url, context, fileInfos, hashmap, t);
                } catch (Exception e) {
                } finally {
                    // A swallowed exception leaves o null, so only the dialog is closed and h gets
                    // no message.
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }


    /**
     * Uses no dialog and no handler. Any result is delivered through asyncEvent inside
     * CommonDao.postAsync, and exceptions thrown from it are discarded.
     */
    public <T> void postAsync(final String url, final LinkedHashMap<String, String> hashmap, final Context context,
                              final Class<T> t, @SuppressWarnings("rawtypes") final CommonDao.AsyncEvent asyncEvent) {
        MyExecutorService.getExecutorService().execute(new MyThread() {

            @Override
            public void run() {
                try {
                    CommonDao.postAsync(url, hashmap, context, t, asyncEvent);
                } catch (Exception e) {
                }
            }
        });
    }


    public <T> void postUpdateJobPreview(final String url, final LinkedHashMap<String, String> hashmap,
                                         final Context context, final Handler h, final Class<T> t) {
        String sortString = null;
        if (hashmap != null && !hashmap.isEmpty()) {
            for (String key : hashmap.keySet()) {
                if (TextUtils.isEmpty(sortString)) {
                    sortString = key + "=" + hashmap.get(key);
                } else {
                    sortString = sortString + "&" + key + "=" + hashmap.get(key);
                }
            }
        }
        String job = SharedPreferenceUtil.getInfoString(context, "jobinfo");
        if ("http://php.example/company/updateJobInfoV2".equals(url)) {
            String md5 = MD5.getMD5(sortString);
            // An unchanged parameter hash short-circuits the request. A BaseBean with success set
            // to 3 goes straight to sendMessageHandler on the calling thread, with no dialog and
            // no network call.
            if (md5.equals(job)) {
                SharedPreferenceUtil.putInfoString(context, "jobinfo", md5);
                BaseBean bean = new BaseBean();
                bean.success = 3;
                sendMessageHandler(bean, context, h);

                return;
            } else {
                // Unlike postUpdateJob, the new hash stays stored even when the following post
                // fails.
                SharedPreferenceUtil.putInfoString(context, "jobinfo", md5);
            }
        }
        LoadingViewManager.getProgressDialog(context);
        MyExecutorService.getExecutorService().execute(new MyThread() {
            @Override
            public void run() {
                Object o = null;
                try {
                    o = CommonDao.post(url, hashmap, context, t);
                } catch (Exception e) {
                } finally {
                    sendMessageHandler(o, context, h);
                }
            }
        });
    }

    /**
     * Called on the main thread with the parsed result, or with null when the request failed.
     * postNoProgressDialogFix may instead pass the Class object itself.
     */
    public interface OnResultListener {
        void onResult(Object o);
    }
}
