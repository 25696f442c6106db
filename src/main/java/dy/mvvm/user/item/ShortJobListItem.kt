/*
 * Binds one JobListItem to two commands that forward to the parent UserJobViewModel. Chat calls
 * postChat with the item, and an item click sets liveStartDetail, which the hosting activity
 * observes to open details.
 */
package dy.mvvm.user.item

import dy.bean.JobListItem
import dy.mvvm.user.job.UserJobViewModel
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class ShortJobListItem(viewModel: UserJobViewModel, val data: JobListItem) :
    ItemViewModel<UserJobViewModel>(viewModel) {


    val clickChat by lazy {
        BindingCommand<Any>({ viewModel.postChat(data) })
    }

    val clickItem by lazy {
        BindingCommand<Any>({ viewModel.liveStartDetail.value = data })
    }

}
