/*
 * Screen that inflates the address-selection layout, with its view model typed as
 * CompanyInfoViewModel through AppActivity's type parameters.
 */
package dy.mvvm.company.info

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.zenroro.xiaomei.cp.R
import dy.mvvm.base.AppActivity

class CompanySelectAddressActivity :AppActivity<ViewDataBinding,CompanyInfoViewModel>(){

    override fun initContentView(savedInstanceState: Bundle?): Int
    {
      return R.layout.activity_company_select_address
    }

    override fun initVariableId(): Int
    {
        return 2
    }


}
