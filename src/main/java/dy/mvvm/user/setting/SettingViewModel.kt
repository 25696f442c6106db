/*
 * Holds the permission screen's state: four observable flags, one per permission group, filled by
 * refreshPermissions, and a click command that fires a single-shot event the activity turns into
 * navigation to system settings. The flags stay null until refreshPermissions is first called, so
 * bindings see no value before the host activity resumes.
 */
package dy.mvvm.user.setting

import android.app.Application
import androidx.databinding.ObservableField
import com.blankj.utilcode.util.PermissionUtils
import dy.mvvm.base.AppViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

class SettingViewModel(application: Application) : AppViewModel(application) {
    val liveStartSetting by lazy { SingleLiveEvent<Any>() }
    val obHasLocationPermission by lazy { ObservableField<Boolean>() }
    val obHasPicPermission by lazy { ObservableField<Boolean>() }
    val obHasRecordPermission by lazy { ObservableField<Boolean>() }
    val obHasCameraPermission by lazy { ObservableField<Boolean>() }

    val clickStartSetting by lazy {
        BindingCommand<Any>(BindingAction {
            liveStartSetting.call()
        })
    }


    fun refreshPermissions() {
        // Location counts as granted only when both fine and coarse location are granted, because
        // isGranted with several permissions requires all of them.
        obHasLocationPermission.set(
            PermissionUtils.isGranted(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        )
        obHasPicPermission.set(
            PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")
        )
        obHasRecordPermission.set(
            PermissionUtils.isGranted("android.permission.RECORD_AUDIO")
        )
        obHasCameraPermission.set(
            PermissionUtils.isGranted("android.permission.CAMERA")
        )
    }
}
