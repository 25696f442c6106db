package dy.mvvm.push

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityPushMsgListBinding
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.peldavik.base.ui.view.navigation.NavigationListener
import dy.mvvm.base.AppActivity
import dy.mvvm.push.view.ListFooter
import dy.mvvm.push.view.MenuItem
import dy.mvvm.push.view.MenuOptionsWindow
import dy.util.Utility

/**
 * Notification list screen. Tapping the title opens a category menu, and the right-hand text marks
 * all messages read.
 */
class PushMsgListActivity : AppActivity<ActivityPushMsgListBinding, PushViewModel>() {
    private var popupDownMenu: MenuOptionsWindow? = null
    private lateinit var adapter: PushMsgListAdapter
    override fun initData() {
        super.initData()
        // The first load uses category 0, which matches the "全部通知" title set in initTitleView.
        viewModel.getAllPushMsg(0)
        viewModel.isShowAllRead()
        viewModel.titleExpandLive.observe(this) {
            if (it == true) {
                binding.navigation.setTitleDrawableRight(R.drawable.arrow_up_bold)
            } else {
                binding.navigation.setTitleDrawableRight(R.drawable.arrow_down_bold)
            }

        }
        // Null values are ignored, so the list already on screen stays until real data arrives.
        viewModel.allMsgObservableList.observe(this) {
            if (it != null) {
                adapter.setList(it)
                adapter.notifyDataSetChanged()
            }

        }
        viewModel.getUnReadCount()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        initTitleView()
        initRecyclerView()
        initRefresh()
    }

    private fun initRecyclerView() {
        val mContext: Context = this
        val footerView = ListFooter(mContext)
        val noMoreText = "无更多消息,仅展示近六个月的消息通知"
        footerView.loadComplete(noMoreText)
        (binding.msgList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.msgList.addFooterView(footerView as View)
        binding.msgList.setLayoutManager(LinearLayoutManager(mContext))
        adapter = PushMsgListAdapter(mContext)
        // The position indexes the view model's current list. If that list is null, onClickItem
        // receives null.
        binding.msgList.setOnItemClickListener { view: View?, position: Int ->
            val record = viewModel.allMsgObservableList.value?.get(position)
            viewModel.onClickItem(record)
        }
        binding.msgList.adapter = adapter
        // The footer text is fixed; this observer only toggles its visibility.
        viewModel.showFooter.observe(this) {
            if (it == true) {
                footerView.showFooter()
            } else {
                footerView.hideFooter()
            }
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.findViewById<SwipeRecyclerView>(com.zenroro.xiaomei.xm.R.id.msg_list)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Refreshed on every scroll callback, so it holds the latest last-visible position
                // when scrolling stops.
                var lastVisibleItem: Int? = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    lastVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The next page is requested only when scrolling settles with the last adapter
                    // position visible. The page number is not reset here, unlike pull-to-refresh.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.adapter != null && lastVisibleItem!! + 1 == recyclerView.adapter!!.itemCount) {
                        viewModel.getAllPushMsg(viewModel.getMsgTypeInt())
                    }
                }
            })
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is cleared at once, and the page is reset to 0 before the current
            // category is reloaded from the start.
            binding.refreshLayout.isRefreshing = false
            viewModel.setPageNum(0)
            viewModel.getAllPushMsg(viewModel.msgTypeInt)
        }
    }

    private fun initTitleView() {
        val navigationView = binding.navigation
        binding.navigation.setTextTitle("全部通知")
        binding.navigation.setRightTextColor(Color.parseColor("#999999"))
        // 4dp gap between the title text and its arrow icon, converted to pixels.
        binding.navigation.titleView.compoundDrawablePadding =
            Utility.dip2px(this, 4f)
        binding.navigation.setTitleDrawableRight(R.drawable.arrow_down_bold)
        navigationView.setOnNavigationListener(object : NavigationListener {
            override fun onLeftClick() {
                onBackPressed()
            }

            override fun onRightSecondClick() {}
            override fun onRightClick() {
                viewModel.updateAllMsgState()
            }

            override fun onTitleClick() {
                // A null expand state counts as folded, so the tap expands the menu.
                if (viewModel.isTitleExpand() == true) {
                    hideDialog()
                    viewModel.titleFold()
                } else {
                    viewModel.titleExpand()
                    showListDialog()
                }
            }
        })
        viewModel.showReadAll.observe(this) {
            if (it == true) {
                binding.navigation.setRightText("全部已读")
            } else {
                binding.navigation.setRightText("")
            }

        }
    }

    /**
     * 具体的弹窗逻辑
     */
    private fun showListDialog() {
        //popupWindow多个选项
        if (popupDownMenu == null) {
            popupDownMenu = MenuOptionsWindow()
            popupDownMenu!!.createOptions(this, menuList)

            //启动添加选项点击监听回调接口
            popupDownMenu!!.setOnOptionsClickedListener(object : MenuOptionsWindow.OnOptionsClickedListener {
                override fun onClickOptions(item: MenuItem?) {
                    // The fold state is reset before the early return, so the arrow flips back
                    // even when the current category is picked again.
                    viewModel.titleFold()
                    if (viewModel.msgType == item) {
                        return
                    }
                    //更新title
                    viewModel.currentMsgType(item!!.title)
                    binding.navigation.setTextTitle(item.title)
                    // The page is reset before the fetch, so a new category starts from its first
                    // page.
                    viewModel.setPageNum(0)
                    viewModel.isShowAllRead()
                    viewModel.getAllPushMsg(item.id)
                }

                override fun onCancel() {
                    hideDialog()
                    viewModel.titleFold()
                }
            })
        }
        // The existing menu is reused and anchored under the navigation bar on each open.
        popupDownMenu!!.show(binding.navigation)
    }

    /**
     * Rebuilt on every read. Order follows viewModel.categories, titles outside these branches are
     * dropped, and each id is fixed by title, not by position.
     */
    private val menuList: List<MenuItem>
        /**
         * 弹窗列表数据
         */
        private get() {

            val data = mutableListOf<MenuItem>()
            viewModel.categories.forEach {
                when (it) {
                    "全部通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 0
                            this.title = it
                            this.noRead = viewModel.getUnRead(0)
                        })
                    }
                    "系统通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 1
                            this.title = it
                            this.noRead = viewModel.getUnRead(1)
                        })
                    }

                    "面试通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 3
                            this.title = it
                            this.noRead = viewModel.getUnRead(3)
                        })
                    }
                    "活动通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 2
                            this.title = it
                            this.noRead = viewModel.getUnRead(2)
                        })
                    }
                    "权益&道具通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 5
                            this.title = it
                            this.noRead = viewModel.getUnRead(5)
                        })
                    }

                    "简历通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 4
                            this.title = it
                            this.noRead = viewModel.getUnRead(4)
                        })
                    }
                    "职位通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 7
                            this.title = it
                            this.noRead = viewModel.getUnRead(6)
                        })
                    }
                    "财务通知" -> {
                        data.add(MenuItem().apply {
                            this.id = 6
                            this.title = it
                            this.noRead = viewModel.getUnRead(7)
                        })
                    }

                }


            }
            return data
        }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_push_msg_list
    }

    override fun initVariableId(): Int {
        return 2
    }

    private fun hideDialog() {
        popupDownMenu?.dismiss()
    }
}
