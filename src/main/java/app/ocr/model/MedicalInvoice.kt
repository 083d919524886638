/*
 * Holds a medical invoice recognition result parsed by Gson and flattens it into display lines.
 * Each recognised item is an InvoiceField pairing a name with its text. documentData walks twenty
 * scalar fields alongside fieldLabels by index and keeps only the fields whose text is non-empty.
 * It then appends every entry of costCategories, followed by every entry of costDetail, in their
 * name:text form.
 */
package app.ocr.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class MedicalInvoice {
    /**
     * One recognised item. toString gives wordName, a colon, then word, and it is the form used
     * for the cost rows.
     */
    class InvoiceField {
        @SerializedName("word_name")
        private val wordName: String = ""

        @SerializedName("word")
        val word: String = ""
        override fun toString(): String {
            return "$wordName:$word"
        }
    }

    @SerializedName("PatientID")
    private val patientId: InvoiceField? = null

    @SerializedName("AmountInFiguers")
    private val amountInFigures: InvoiceField? = null

    @SerializedName("BusinessNum")
    private val businessNum: InvoiceField? = null

    @SerializedName("InvoiceNum")
    private val invoiceNum: InvoiceField? = null

    @SerializedName("HospitalNum")
    private val hospitalNum: InvoiceField? = null

    @SerializedName("HospitalName")
    private val hospitalName: InvoiceField? = null

    @SerializedName("RecordNum")
    private val recordNum: InvoiceField? = null

    @SerializedName("HospitalDay")
    private val hospitalDay: InvoiceField? = null

    @SerializedName("Name")
    private val name: InvoiceField? = null

    @SerializedName("Sex")
    private val sex: InvoiceField? = null

    @SerializedName("HospitalType")
    private val hospitalType: InvoiceField? = null

    @SerializedName("SocialSecurityNum")
    private val socialSecurityNum: InvoiceField? = null

    @SerializedName("InsuranceType")
    private val insuranceType: InvoiceField? = null

    @SerializedName("ChargingUnit")
    private val chargingUnit: InvoiceField? = null

    @SerializedName("Payee")
    private val payee: InvoiceField? = null

    @SerializedName("Date")
    private val date: InvoiceField? = null

    @SerializedName("AmountInWords")
    private val amountInWords: InvoiceField? = null

    @SerializedName("InsurancePayment")
    private val insurancePayment: InvoiceField? = null

    @SerializedName("PersonalPayment")
    private val personalPayment: InvoiceField? = null

    @SerializedName("TotalAmount")
    private val totalAmount: InvoiceField? = null

    /**
     * Nested lists of cost rows, where each row is a list of fields. The value stays null when the
     * key is absent from the JSON.
     */
    @SerializedName("CostDetail")
    private val costDetail: List<List<InvoiceField>>? = null

    @SerializedName("CostCategories")
    private val costCategories: List<List<InvoiceField>>? = null
    /**
     * Matched to the fields list in documentData by position, so both lists must keep the same
     * length and order. Index 1 pairs with totalAmount, and index 17 pairs with amountInFigures.
     */
    private val fieldLabels: List<String> = listOf(
        "病人ID",
        "总金额",
        "业务流水号",
        "发票号码",
        "住院号",
        "医院名称",
        "病例号",
        "住院天数",
        "姓名",
        "性别",
        "医疗机构类型",
        "社保卡号",
        "医保类型",
        "收款单位",
        "收款人",
        "开票日期",
        "大写合计金额",
        "小写合计金额",
        "医保统筹支付",
        "个人账户支付"
    )

    /**
     * Rebuilt on every read, so each access produces a fresh list.
     */
    val documentData: ArrayList<String>
        get() {
            //medical invoice
            val arrayList = ArrayList<String>()
            val fields = listOf(
                patientId,
                totalAmount,
                businessNum,
                invoiceNum,
                hospitalNum,
                hospitalName,
                recordNum,
                hospitalDay,
                name,
                sex,
                hospitalType,
                socialSecurityNum,
                insuranceType,
                chargingUnit,
                payee,
                date,
                amountInWords,
                amountInFigures,
                insurancePayment,
                personalPayment
            )
            // If only name and sex carry text, the result starts with two lines: the labels at
            // index 8 and 9, each followed by ": " and its text.
            for (i in fields.indices) {
                // Skips absent fields and fields whose word is empty, so a label never appears
                // with a blank value.
                if (!(fields[i] == null || TextUtils.isEmpty(fields[i]!!.word))) {
                    arrayList.add(
                        fieldLabels[i] + ": " + (fields[i]?.word
                            ?: "")
                    )
                }
            }

            // Category rows come before detail rows. Each field becomes its own line, so row
            // boundaries are not kept in the output.
            costCategories?.let {
                if (it.isNotEmpty()) {
                    for (list in it) {
                        for (field in list) {
                            arrayList.add(field.toString())
                        }
                    }
                }
            }

            // Detail rows are flattened the same way, after all the category rows.
            costDetail?.let {
                if (it.isNotEmpty()) {
                    for (list in it) {
                        for (field in list) {
                            arrayList.add(field.toString())
                        }
                    }
                }
            }

            return arrayList
        }
}
