/*
 * Process-wide holder of the common-phrase list, scoped either to a company (type "dz" with
 * company_id) or to a user (type "dy" with user_id). The scope must be set through init or the
 * setters before any request, because each request builds its parameters from those fields.
 * getDefaultList loads page 1 into wordList and publishes it through liveData. Add and edit reload
 * the list from the server, while delete removes the phrase locally. swap reorders only in memory,
 * and submitWordSort sends the resulting order. Result toasts are posted to the main thread.
 */
package com.hyphenate.easeui.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.hyphenate.easeui.api.Api;
import com.hyphenate.easeui.chat.data.BaseBean;
import com.hyphenate.easeui.chat.data.SimpleMsgResp;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CommonWordManager {
    /**
     * A single list instance, cleared and refilled in place and posted as itself. Observers
     * therefore hold this same object, and swap changes what they hold.
     */
    private List<WordListResp.Word> wordList;
    private MediatorLiveData<List<WordListResp.Word>> liveData;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CommonWordManager sInstance;

    /**
     * Picks the scope: true sends companyId with type "dz", false sends user_id with type "dy".
     */
    private boolean isDz;
    private String companyId;
    private String user_id;

    /**
     * Bound to the main looper so the toasts run on the UI thread, whichever thread the Api
     * callbacks arrive on.
     */
    private Handler mHandler;

    /**
     * Public, so a separately constructed instance has its own list and live data, apart from the
     * one getInstance shares.
     */
    public CommonWordManager() {
        wordList = new ArrayList<>();
        liveData = new MediatorLiveData<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static CommonWordManager getInstance() {
        if (sInstance == null) {
            synchronized (CommonWordManager.class) {
                if (sInstance == null) {
                    sInstance = new CommonWordManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the first page is requested. The list is replaced only when success is 1 and the list
     * is non-null. Failures are ignored and keep the previous contents.
     */
    public void getDefaultList() {
        HashMap<String, String> parameter = new HashMap<>();
        if (isDz) {
            parameter.put("company_id", companyId);
            parameter.put("type", "dz");
        } else {
            parameter.put("user_id", user_id);
            parameter.put("type", "dy");
        }
        parameter.put("page_id", "1");

        Api.getInstance().getCommonWordList(parameter).subscribe(new Consumer<WordListResp>() {
            @Override
            public void accept(WordListResp response) throws Exception {
                if (response.success == 1) {
                    if (response.getList() != null) {
                        wordList.clear();
                        wordList.addAll(response.getList());

                        // postValue is used because the callback may run off the main thread.
                        liveData.postValue(wordList);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public List<WordListResp.Word> getWordList() {
        return wordList;
    }

    public MediatorLiveData<List<WordListResp.Word>> getWordLiveData() {
        return liveData;
    }

    /**
     * The indexes must be in range, or Collections.swap throws. Nothing is posted or sent, so the
     * new order stays in memory until submitWordSort.
     */
    public void swap(int from, int to) {
        if (wordList != null) {
            Collections.swap(wordList, from, to);
        }
    }

    /**
     * On success the whole list is reloaded instead of the phrase being inserted, so the server's
     * ids and order apply. The toast is shown for both success and failure responses.
     */
    public void addNewWord(Context context, WordListResp.Word word) {
        HashMap<String, String> info = new HashMap<>();
        if (isDz) {
            info.put("company_id", companyId);
            info.put("type", "dz");
        } else {
            info.put("user_id", user_id);
            info.put("type", "dy");
        }
        info.put("talk", word.getTalk());

        Api.getInstance().addWord(info).subscribe(new Consumer<SimpleMsgResp>() {
            @Override
            public void accept(SimpleMsgResp baseBean) throws Exception {
                if (baseBean.success == 1) {
                    getDefaultList();
                }
                showToast(baseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErrorToast(throwable);
            }
        });
    }

    /**
     * On success the toast shows the response's list field as its message, otherwise its error
     * field.
     */
    private void showToast(final SimpleMsgResp resp) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resp.success == 1) {
                    ToastUtil.showToast(Util.getContext().getApplicationContext(), "", resp.list, 0);
                } else {
                    ToastUtil.showToast(Util.getContext().getApplicationContext(), "", resp.error, 0);
                }
            }
        });
    }

    private void showErrorToast(final Throwable throwable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Falls back to toString when the throwable has no message.
                String msg = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
                ToastUtil.showToast(Util.getContext().getApplicationContext(), "", msg, 0);
            }
        });
    }

    /**
     * Like the other addNewWord, but takes raw text. The callback runs for every response,
     * successful or not, but not when the request fails with an error.
     */
    public void addNewWord(Context context, String word, Callback callback) {
        HashMap<String, String> info = new HashMap<>();
        if (isDz) {
            info.put("company_id", companyId);
            info.put("type", "dz");
        } else {
            info.put("user_id", user_id);
            info.put("type", "dy");
        }
        info.put("talk", word);

        Api.getInstance().addWord(info).subscribe(new Consumer<SimpleMsgResp>() {
            @Override
            public void accept(SimpleMsgResp baseBean) throws Exception {
                if (baseBean.success == 1) {
                    getDefaultList();
                }
                showToast(baseBean);
                if (callback != null) {
                    callback.OnAdd(baseBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErrorToast(throwable);
            }
        });
    }

    /**
     * Sends the phrase's talk_id with its new text and reloads on success. Errors are only logged,
     * with no toast.
     */
    public void editWord(Context context, final WordListResp.Word word) {
        HashMap<String, String> info = new HashMap<>();
        info.put("talk_id", word.getTalk_id());
        info.put("talk", word.getTalk());

        Api.getInstance().editWord(info).subscribe(new Consumer<SimpleMsgResp>() {
            @Override
            public void accept(SimpleMsgResp baseBean) throws Exception {
                if (baseBean.success == 1) {
                    getDefaultList();
                }
                showToast(baseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("ssss", String.valueOf(throwable.getMessage()));
            }
        });
    }

    /**
     * On success the phrase is removed locally instead of reloading the list.
     */
    public void deleteNewWord(Context context, final WordListResp.Word word) {
        HashMap<String, String> info = new HashMap<>();
        info.put("talk_id", word.getTalk_id());

        Api.getInstance().deleteWord(info).subscribe(new Consumer<SimpleMsgResp>() {
            @Override
            public void accept(SimpleMsgResp baseBean) throws Exception {
                if (baseBean.success == 1) {
                    removeWord(word);
                }
                showToast(baseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErrorToast(throwable);
            }
        });
    }

    /**
     * Matches by talk_id using null-tolerant equality and removes only the first match. The list
     * is posted even when nothing matched.
     */
    private void removeWord(final WordListResp.Word word) {
        Iterator<WordListResp.Word> it = wordList.iterator();
        while (it.hasNext()) {
            WordListResp.Word existing = it.next();
            if (Objects.equals(word.getTalk_id(), existing.getTalk_id())) {
                it.remove();
                break;
            }
        }
        liveData.postValue(wordList);
    }

    /**
     * Sends the current in-memory order as a comma-joined talk_id string through the edit
     * endpoint, with only a "sort" key. For ids 7, 3, 9 this gives "7,3,9", and an empty list
     * gives "". On success the list is reloaded.
     */
    public void submitWordSort() {
        //修改以及排序
        List<String> sort = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            sort.add(wordList.get(i).getTalk_id());
        }

        HashMap<String, String> info = new HashMap<>();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sort.size(); i++) {
            builder.append(sort.get(i));
            if (i != sort.size() - 1) {
                builder.append(",");
            }
        }

        info.put("sort", builder.toString());

        Api.getInstance().editWord(info).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) throws Exception {
                if (baseBean.success == 1) {
                    getDefaultList();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("ssss", String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void setIsDz(boolean dz) {
        this.isDz = dz;
    }

    public void setAccountId(String user_id) {
        this.user_id = user_id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Sets all three scope fields and then asks the server to create the default list. The setters
     * change scope without that request.
     */
    public void init(boolean isDz, String companyId, String user_id) {
        this.isDz = isDz;
        this.user_id = user_id;
        this.companyId = companyId;

        createDefault();
    }

    /**
     * Only logs the server's answer. The list is not loaded here, so getDefaultList is still
     * needed afterwards.
     */
    private void createDefault() {
        HashMap<String, String> info = new HashMap<>();

        if (isDz) {
            info.put("company_id", companyId);
            info.put("type", "dz");
        } else {
            info.put("user_id", user_id);
            info.put("type", "dy");
        }

        Api.getInstance().createCommonWordList(info).subscribe(new Consumer<WordListResp>() {
            @Override
            public void accept(WordListResp wordListResp) throws Exception {
                if (wordListResp.success == 1) {
                    Log.d("xxxxxx", "accept: " + new Gson().toJson(wordListResp));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("xxxxxx", "accept: " + throwable.getMessage());
            }
        });
    }

    /**
     * Notified by the callback overload of addNewWord with the raw response.
     */
    public interface Callback {
        void OnAdd(BaseBean baseBean);
    }
}
