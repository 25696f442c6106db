package dy.mvvm.push;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dy.api.Api;
import dy.dz.InterviewActivityV2;
import dy.mvvm.base.AppViewModel;
import dy.mvvm.company.mine.MineWalletActivity;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.PushResp;
import dy.mvvm.data.UnReadCountResp;
import dy.mvvm.push.view.MenuItem;
import dy.util.AESUtilNew;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * View model of the notification list (PushMsgListActivity): pages through the signed-in
 * account's notifications of one category (msgType, 0 for all), keeps the unread counts per
 * category, whether "全部已读" applies, and whether the category menu is open.
 */
public class PushViewModel extends AppViewModel {
    private static final int PAGE_SIZE = 20;

    /** The menu's categories, in menu order. */
    private final List<String> categories = Arrays.asList("全部通知", "系统通知", "面试通知", "活动通知",
            "权益&道具通知", "简历通知", "职位通知", "财务通知");

    private final MutableLiveData<Boolean> titleExpandLive = new MutableLiveData<>(false);
    private final MutableLiveData<List<PushResp.PushData.PushRecord>> allMsgObservableList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showReadAll = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showFooter = new MutableLiveData<>(false);

    /** The category shown, as picked in the menu (null: the first, "全部通知"). */
    private MenuItem msgType;
    private int msgTypeInt = 0;
    /** Pages loaded of the current category; the next request asks for page pageNum + 1. */
    private int pageNum = 0;
    private List<UnReadCountResp.UnReadData> unReadList = new ArrayList<>();

    public PushViewModel(Application application) {
        super(application);
    }

    public List<String> getCategories() {
        return categories;
    }

    public MutableLiveData<Boolean> getTitleExpandLive() {
        return titleExpandLive;
    }

    public MutableLiveData<List<PushResp.PushData.PushRecord>> getAllMsgObservableList() {
        return allMsgObservableList;
    }

    public MutableLiveData<Boolean> getShowReadAll() {
        return showReadAll;
    }

    public MutableLiveData<Boolean> getShowFooter() {
        return showFooter;
    }

    public Boolean isTitleExpand() {
        return titleExpandLive.getValue();
    }

    public void titleExpand() {
        titleExpandLive.setValue(true);
    }

    public void titleFold() {
        titleExpandLive.setValue(false);
    }

    public MenuItem getMsgType() {
        return msgType;
    }

    /** Makes the category with this menu title the current one. */
    public void currentMsgType(String title) {
        MenuItem item = new MenuItem();
        item.title = title;
        item.id = typeOf(title);
        msgType = item;
    }

    public int getMsgTypeInt() {
        return msgTypeInt;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /** Unread notifications of the category (0: of all). */
    public int getUnRead(int type) {
        int count = 0;
        for (UnReadCountResp.UnReadData data : unReadList) {
            if (type == 0 || data.msgType == type) {
                count += data.unread;
            }
        }
        return count;
    }

    /**
     * Loads the next page of the category type (the first page after setPageNum(0)): a first page
     * replaces the list, a later one is appended; the footer shows once the last page is in.
     */
    public void getAllPushMsg(int type) {
        if (type != msgTypeInt) {
            pageNum = 0;
        }
        msgTypeInt = type;
        final int page = pageNum + 1;
        JSONObject queryParam = accountJson();
        if (type != 0) {
            queryParam.put("msgType", type);
        }
        JSONObject request = new JSONObject();
        request.put("currentPage", page);
        request.put("pageSize", PAGE_SIZE);
        request.put("queryParam", queryParam);
        request.put("searchCount", "true");
        addSubscribe(Api.getInstance().getPushMsgList(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp == null || resp.getCode() != 1 || resp.getData() == null) {
                        return;
                    }
                    // a reply for another category than the one now shown is dropped
                    if (type != msgTypeInt) {
                        return;
                    }
                    List<PushResp.PushData.PushRecord> records = resp.getData().getRecords();
                    List<PushResp.PushData.PushRecord> list = new ArrayList<>();
                    if (page > 1 && allMsgObservableList.getValue() != null) {
                        list.addAll(allMsgObservableList.getValue());
                    }
                    if (records != null) {
                        list.addAll(records);
                    }
                    pageNum = page;
                    allMsgObservableList.setValue(list);
                    showFooter.setValue(page >= resp.getData().getPages());
                }, throwable -> {
                    throwable.printStackTrace();
                    getToastLive().setValue(throwable.getMessage());
                }));
    }

    /** Whether the "全部已读" action applies (some notification is unread). */
    public void isShowAllRead() {
        addSubscribe(Api.getInstance().isShowAllRead(accountJson())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null && resp.getCode() == 1) {
                        showReadAll.setValue(resp.data);
                    }
                }, Throwable::printStackTrace));
    }

    /** The unread counts per category, for the menu. */
    public void getUnReadCount() {
        addSubscribe(Api.getInstance().getUnReadCount(accountJson())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null && resp.getCode() == 1 && resp.data != null) {
                        unReadList = resp.data;
                    }
                }, Throwable::printStackTrace));
    }

    /** Marks every notification of the current category read, then reloads. */
    public void updateAllMsgState() {
        JSONObject request = accountJson();
        if (msgTypeInt != 0) {
            request.put("msgType", msgTypeInt);
        }
        addSubscribe(Api.getInstance().updateIsRead(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null && resp.getCode() == 1) {
                        pageNum = 0;
                        getAllPushMsg(msgTypeInt);
                        isShowAllRead();
                        getUnReadCount();
                    } else if (resp != null) {
                        getToastLive().setValue(resp.msg);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    getToastLive().setValue(throwable.getMessage());
                }));
    }

    /**
     * Marks the notification read and, when it leads somewhere (isJump 1), opens the screen of its
     * kind: interviews and resumes, rights and props, or the wallet.
     */
    public void onClickItem(PushResp.PushData.PushRecord record) {
        if (record == null) {
            return;
        }
        if (record.getIsRead() != 1) {
            JSONObject request = accountJson();
            request.put("msgId", record.getId());
            addSubscribe(Api.getInstance().updateIsRead(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (resp != null && resp.getCode() == 1) {
                            isShowAllRead();
                            getUnReadCount();
                        }
                    }, Throwable::printStackTrace));
        }
        if (record.getIsJump() != 1) {
            return;
        }
        switch (String.valueOf(record.getMsgType())) {
            case "3":
            case "4":
                Bundle bundle = new Bundle();
                bundle.putInt("select_interview_position", 0);
                startActivity(InterviewActivityV2.class, bundle);
                break;
            case "5":
                startActivity(VipActivity.class);
                break;
            case "6":
                startActivity(MineWalletActivity.class);
                break;
            default:
                break;
        }
    }

    /** The category id of a menu title, as the menu numbers them. */
    private static int typeOf(String title) {
        if (title == null) {
            return 0;
        }
        switch (title) {
            case "系统通知":
                return 1;
            case "活动通知":
                return 2;
            case "面试通知":
                return 3;
            case "简历通知":
                return 4;
            case "权益&道具通知":
                return 5;
            case "财务通知":
                return 6;
            case "职位通知":
                return 7;
            default:
                return 0;
        }
    }

    /** The signed-in account (encrypted id and its type), as the message server takes it. */
    private JSONObject accountJson() {
        JSONObject json = new JSONObject();
        try {
            if (isCompanyRole()) {
                json.put("account_id", AESUtilNew.encrypt(getCompanyId()));
                json.put("account_type", "company");
            } else {
                json.put("account_id", AESUtilNew.encrypt(getUserId()));
                json.put("account_type", "user");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return json;
    }
}
