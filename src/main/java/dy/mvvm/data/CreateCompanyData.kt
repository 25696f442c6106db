/*
 * Mutable holder pairing company tenant info with its tenant id string.
 */
package dy.mvvm.data

class CreateCompanyData {
    var company_tenant_info: CompanyInfoData? = null
    var company_tenant_id: String = ""
}
