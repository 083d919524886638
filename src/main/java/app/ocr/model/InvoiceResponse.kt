/*
 * Holds the JSON result of an invoice or ticket recognition call, filled in by Gson, and turns it
 * into readable text. InvoiceResponse carries a type code and a nested InvoiceFields object.
 * describe() maps the code to a display name and then appends the text built by
 * InvoiceFields.describeFields(). Each recognized field is a list of WordItem objects:
 * describeFields() walks a fixed label table and passes each non-null list to formatItems(), which
 * keeps the non-blank words, one per line. Output order comes from that table, not from the order
 * of keys in the JSON.
 */
package app.ocr.model

import com.google.gson.annotations.SerializedName

/**
 * 普票识别返回结果返回类型
 */
class InvoiceResponse {

    /**
     * Type code of the recognized document. It stays empty when the key is absent, because the
     * no-argument constructor sets the default before Gson writes the fields it finds. describe()
     * treats an empty code as no result and prints nothing.
     */
    @SerializedName("type")
    private val type: String = ""

    /**
     * Nested recognized fields. This stays null when the response carries no result object.
     */
    @SerializedName("result")
    private val result: InvoiceFields? = null

    /**
     * 格式化结果
     */
    fun describe(): String {
        // An empty type returns an empty string at once, so no heading and no field text are
        // produced, even if result was filled in.
        if (type.isEmpty()) return ""
        // The builder collects the heading line first and the field lines after it.
        val sb = StringBuilder()
        // The heading ends in a newline, so the first field line from describeFields starts on its
        // own line.
        sb.append("发票类型：${getTypeName()}\n")
        // Each field line appended here already ends in a newline added by formatItems.
        sb.append(result?.describeFields())
        return sb.toString()
    }

    /**
     * Turns the type code into a display name by exact, case-sensitive string match. Any code not
     * listed falls to the final catch-all branch. For example, "vat_invoice" gives the VAT label,
     * while "VAT_INVOICE" or an unknown code gives the catch-all label.
     */
    private fun getTypeName(): String {
        return when (type) {
            "vat_invoice" -> "增值税发票"
            "used_vehicle_invoice" -> "二手车发票"
            "motor_vehicle_invoice"->"机动车销售发票"
            "limit_invoice"->"限额发票"
            "train_ticket" -> "火车票"
            "taxi_online_ticket" -> "网约车行程单"
            "taxi_receipt" -> "出租车票"
            "bus_ticket" -> "汽车票"
            "ferry_ticket" -> "船票"
            "toll_invoice" -> "过路过桥费发票"
            "quota_invoice" -> "定额发票"
            "printed_invoice" -> "机打发票"
            "air_ticket" -> "飞机行程单"
            "roll_normal_invoice" -> "卷票"
            "pos_invoice"->"POS小票"
            "限额发票"->"购物小票"
            else -> "其他"
        }
    }

    /**
     * 普票字段
     */
    class InvoiceFields {
        /**
         * Every property here is a nullable list of WordItem, so one class can take the different
         * key sets of all invoice and ticket kinds. A key missing from a response leaves its
         * property null, and describeFields skips it.
         */
        @SerializedName("InvoiceCode")
        private val invoiceCode: List<WordItem>? = null
        @SerializedName("InvoiceNum")
        private val invoiceNum: List<WordItem>? = null
        @SerializedName("InvoiceDate")
        private val invoiceDate: List<WordItem>? = null
        @SerializedName("CommodityName")
        private val commodityName: List<WordItem>? = null
        @SerializedName("CommodityPrice")
        private val commodityPrice: List<WordItem>? = null
        @SerializedName("CommodityTax")
        private val commodityTax: List<WordItem>? = null
        @SerializedName("TotalTax")
        private val totalTax: List<WordItem>? = null
        /**
         * Gson matches this key exactly as spelled, so the response must use this same spelling
         * for the value to be read.
         */
        @SerializedName("AmountInFiguers")
        private val amountInFiguers: List<WordItem>? = null
        @SerializedName("AmountInWords")
        private val amountInWords: List<WordItem>? = null
        /**
         * This key is lowercase while its neighbours are capitalized. Matching is case-sensitive,
         * so only the lowercase form fills this property.
         */
        @SerializedName("remarks")
        private val remarks: List<WordItem>? = null
        @SerializedName("SellerName")
        private val sellerName: List<WordItem>? = null
        @SerializedName("SellerAddress")
        private val sellerAddress: List<WordItem>? = null
        @SerializedName("SellerRegisterNum")
        private val sellerRegisterNum: List<WordItem>? = null
        @SerializedName("SellerBank")
        private val sellerBank: List<WordItem>? = null
        @SerializedName("PurchaserName")
        private val purchaserName: List<WordItem>? = null
        @SerializedName("PurchaserAddress")
        private val purchaserAddress: List<WordItem>? = null
        @SerializedName("PurchaserRegisterNum")
        private val purchaserRegisterNum: List<WordItem>? = null
        @SerializedName("PurchaserBank")
        private val purchaserBank: List<WordItem>? = null
        @SerializedName("InvoiceTypeOrg")
        private val InvoiceTypeOrg: List<WordItem>? = null
        /**
         * This snake-case key is separate from the capitalized InvoiceCode key above. If both are
         * present, both are printed, each under the same invoice-code label.
         */
        @SerializedName("invoice_code")
        private val invoice_code: List<WordItem>? = null
        /**
         * Pairs with invoice_code. It is printed under the same label as the capitalized
         * InvoiceNum key when both appear.
         */
        @SerializedName("invoice_number")
        private val invoice_number: List<WordItem>? = null
        @SerializedName("seat_num")
        private val seatNum: List<WordItem>? = null
        /**
         * Printed under the tax-exclusive price label, placed near the motor-vehicle lines in the
         * describeFields table.
         */
        @SerializedName("price")
        private val price: List<WordItem>? = null
        @SerializedName("name")
        private val name: List<WordItem>? = null
        @SerializedName("serial_number")
        private val serialNum: List<WordItem>? = null
        /**
         * The property name differs from the key. describeFields refers to it by the property name
         * startstation.
         */
        @SerializedName("starting_station")
        private val startstation: List<WordItem>? = null
        @SerializedName("seat_category")
        private val seatCategory: List<WordItem>? = null
        @SerializedName("destination_station")
        private val endstation: List<WordItem>? = null
        /**
         * This is one of several ID-number properties, along with idNo and ID_card, and
         * describeFields gives all of them the same label. Each is printed separately if present.
         */
        @SerializedName("IdCard")
        private val IdCard: List<WordItem>? = null
        @SerializedName("QrCode")
        private val qrCode: List<WordItem>? = null
        @SerializedName("Waiting_area")
        private val waitingRoom: List<WordItem>? = null
        /**
         * The short key ck fills verificationCode, which is printed under the verification-code
         * label.
         */
        @SerializedName("ck")
        private val verificationCode: List<WordItem>? = null
        @SerializedName("flight")
        private val flight: List<WordItem>? = null
        /**
         * Gson key matching is case-sensitive. This lowercase date key and the capitalized Date
         * key, read into taxiDate, fill two different properties and are printed as two separate
         * lines.
         */
        @SerializedName("date")
        private val date: List<WordItem>? = null
        /**
         * Likewise, lowercase time and capitalized Time, read into taxiTime, are distinct keys
         * with separate output lines.
         */
        @SerializedName("time")
        private val time: List<WordItem>? = null

        /**
         * Used-car fields such as this one are printed near the end of the describeFields table,
         * together with the other used-car entries.
         */
        @SerializedName("car_certificate")
        private val carCertificate: List<WordItem>? = null
        /**
         * Capitalized CheckCode fills checkcode and is printed right after the auxiliary
         * check-code entry.
         */
        @SerializedName("CheckCode")
        private val checkcode: List<WordItem>? = null
        @SerializedName("car_class")
        private val carClass: List<WordItem>? = null
        /**
         * Printed with the used-car group under a plate-number label. The same label is also used
         * for commodityPlateNum and taxiNum.
         */
        @SerializedName("car_plate")
        private val carPlate: List<WordItem>? = null

        /**
         * 下车时间
         */
        @SerializedName("DropoffTime")
        private val getOffTime: List<WordItem>? = null
        /**
         * 上车时间
         */
        @SerializedName("PickupTime")
        private val onVehiclesTime: List<WordItem>? = null
        /**
         * 公里费
         */
        @SerializedName("PricePerkm")
        private val kilometerFare: List<WordItem>? = null

        /**
         * Printed under a fuel-surcharge label that oilMoney also uses, so two lines with the same
         * label can appear.
         */
        @SerializedName("FuelOilSurcharge")
        private val fuelFare: List<WordItem>? = null
        /**
         * 行驶距离
         */
        @SerializedName("Distance")
        private val distance: List<WordItem>? = null

        /**
         * The hyphenated machine-num key is distinct from MachineNum, which is read into
         * machineNum. Each has its own entry in the print table.
         */
        @SerializedName("machine-num")
        private val machine_number: List<WordItem>? = null

        /**
         * Printed under the free-baggage label, among the air-ticket entries.
         */
        @SerializedName("allow")
        private val allowance: List<WordItem>? = null

        @SerializedName(" ID_card")
        private val ID_card : List<WordItem>? = null
        /**
         * 机动车销售发票字段
         */
        @SerializedName(" car-class")
        private val car_class_ : List<WordItem>? = null
        /**
         * Hyphenated keys in this block are matched literally. The Kotlin property names use
         * underscores because a hyphen cannot appear in an identifier.
         */
        @SerializedName("product-location")
        private val product_location : List<WordItem>? = null
        @SerializedName("certificate-num")
        private val certificate_num : List<WordItem>? = null
        @SerializedName("payer-tax-num")
        private val payer_tax_num : List<WordItem>? = null
        @SerializedName("car-model")
        private val car_model : List<WordItem>? = null
        @SerializedName("engine-num")
        private val engine_num : List<WordItem>? = null
        /**
         * Total price with tax. This key and price-tax-small are two separate entries, printed one
         * after the other.
         */
        @SerializedName("price-tax-big")
        private val price_tax_big : List<WordItem>? = null
        /**
         * The hyphenated vin-num key fills this property. The underscore key vin_num fills
         * usedCarVinNum further down instead.
         */
        @SerializedName("vin-num")
        private val vin_num : List<WordItem>? = null
        @SerializedName("price-tax-small")
        private val price_tax_small : List<WordItem>? = null

        /**
         * From here on, many capitalized keys are shared by several invoice kinds. describeFields
         * prints whichever of them are present and non-blank.
         */
        @SerializedName("ServiceType")
        private val serviceType: List<WordItem>? = null
        /**
         * Capitalized InvoiceType is a separate key from snake-case invoice_type, read into
         * invoice_type. They are printed as different entries.
         */
        @SerializedName("InvoiceType")
        private val invoiceType: List<WordItem>? = null
        @SerializedName("InvoiceTag")
        private val invoiceTag: List<WordItem>? = null
        @SerializedName("InvoiceNumConfirm")
        private val invoiceNumConfirm: List<WordItem>? = null
        @SerializedName("Province")
        private val province: List<WordItem>? = null
        @SerializedName("City")
        private val city: List<WordItem>? = null
        /**
         * SheetNum, sheet-num and sheet_num are three different keys filling sheetNum, sheet_num
         * and usedCarSheetNum. Each is printed separately.
         */
        @SerializedName("SheetNum")
        private val sheetNum: List<WordItem>? = null
        @SerializedName("Agent")
        private val agent: List<WordItem>? = null
        @SerializedName("OnlinePay")
        private val onlinePay: List<WordItem>? = null
        @SerializedName("TotalAmount")
        private val totalAmount: List<WordItem>? = null
        @SerializedName("CommodityType")
        private val commodityType: List<WordItem>? = null
        @SerializedName("CommodityUnit")
        private val commodityUnit: List<WordItem>? = null
        @SerializedName("CommodityNum")
        private val commodityNum: List<WordItem>? = null
        @SerializedName("CommodityAmount")
        private val commodityAmount: List<WordItem>? = null
        @SerializedName("CommodityTaxRate")
        private val commodityTaxRate: List<WordItem>? = null
        @SerializedName("CommodityPlateNum")
        private val commodityPlateNum: List<WordItem>? = null
        @SerializedName("CommodityVehicleType")
        private val commodityVehicleType: List<WordItem>? = null
        @SerializedName("CommodityStartDate")
        private val commodityStartDate: List<WordItem>? = null
        @SerializedName("CommodityEndDate")
        private val commodityEndDate: List<WordItem>? = null
        @SerializedName("TaxiNum")
        private val taxiNum: List<WordItem>? = null
        /**
         * The capitalized Date key fills taxiDate, not date. The property name here differs from
         * the key.
         */
        @SerializedName("Date")
        private val taxiDate: List<WordItem>? = null
        @SerializedName("Time")
        private val taxiTime: List<WordItem>? = null
        /**
         * Capitalized Fare fills taxiFare, while lowercase fare fills fare. They are two
         * independent entries.
         */
        @SerializedName("Fare")
        private val taxiFare: List<WordItem>? = null
        @SerializedName("CallServiceSurcharge")
        private val callServiceSurcharge: List<WordItem>? = null
        /**
         * Capitalized TotalFare is distinct from the snake-case total_fare key, which fills
         * tripTotalFare. Both are printed under the same total-amount label.
         */
        @SerializedName("TotalFare")
        private val totalFare: List<WordItem>? = null
        @SerializedName("Location")
        private val location: List<WordItem>? = null
        @SerializedName("ticket_num")
        private val ticketNum: List<WordItem>? = null
        @SerializedName("train_num")
        private val trainNum: List<WordItem>? = null
        @SerializedName("ticket_rates")
        private val ticketRates: List<WordItem>? = null
        @SerializedName("sales_station")
        private val salesStation: List<WordItem>? = null
        @SerializedName("invoice_rate")
        private val invoiceRate: List<WordItem>? = null
        @SerializedName("invoice_rate_in_figure")
        private val invoiceRateInFigure: List<WordItem>? = null
        @SerializedName("invoice_rate_in_word")
        private val invoiceRateInWord: List<WordItem>? = null
        /**
         * Snake-case invoice_type is printed under the invoice-name label, the same label used for
         * InvoiceTypeOrg.
         */
        @SerializedName("invoice_type")
        private val invoice_type: List<WordItem>? = null
        @SerializedName("ticket_number")
        private val ticketNumber: List<WordItem>? = null
        @SerializedName("fare")
        private val fare: List<WordItem>? = null
        @SerializedName("dev_fund")
        private val devFund: List<WordItem>? = null
        @SerializedName("oil_money")
        private val oilMoney: List<WordItem>? = null
        @SerializedName("other_tax")
        private val otherTax: List<WordItem>? = null
        @SerializedName("start_date")
        private val startDate: List<WordItem>? = null
        @SerializedName("id_no")
        private val idNo: List<WordItem>? = null
        @SerializedName("carrier")
        private val carrier: List<WordItem>? = null
        @SerializedName("issued_by")
        private val issuedBy: List<WordItem>? = null
        @SerializedName("insurance")
        private val insurance: List<WordItem>? = null
        @SerializedName("fare_basis")
        private val fareBasis: List<WordItem>? = null
        /**
         * class is a Kotlin keyword, so the property is named seatClass. The annotation keeps the
         * original key for Gson.
         */
        @SerializedName("class")
        private val seatClass: List<WordItem>? = null
        @SerializedName("agent_code")
        private val agentCode: List<WordItem>? = null
        @SerializedName("endorsement")
        private val endorsement: List<WordItem>? = null
        @SerializedName("effective_date")
        private val effectiveDate: List<WordItem>? = null
        @SerializedName("expiration_date")
        private val expirationDate: List<WordItem>? = null
        /**
         * MachineNum, printed under the machine-printed number label, is separate from
         * printed-haoma, which shares that label.
         */
        @SerializedName("MachineNum")
        private val machineNum: List<WordItem>? = null
        @SerializedName("MachineCode")
        private val machineCode: List<WordItem>? = null
        @SerializedName("ExitStation")
        private val exitStation: List<WordItem>? = null
        /**
         * Capitalized Amount is one of several properties printed under the plain amount label,
         * along with commodityAmount, taxiFare and invoiceRate.
         */
        @SerializedName("Amount")
        private val amount: List<WordItem>? = null
        @SerializedName("ArrivalStation")
        private val arrivalStation: List<WordItem>? = null
        @SerializedName("InvoiceTime")
        private val invoiceTime: List<WordItem>? = null
        @SerializedName("Entrance")
        private val entrance: List<WordItem>? = null
        @SerializedName("Exit")
        private val exit: List<WordItem>? = null
        @SerializedName("OutDate")
        private val outDate: List<WordItem>? = null
        @SerializedName("OutTime")
        private val outTime: List<WordItem>? = null
        @SerializedName("MoneyType")
        private val moneyType: List<WordItem>? = null
        @SerializedName("BarCode")
        private val barCode: List<WordItem>? = null
        @SerializedName("BarCodeNum")
        private val barCodeNum: List<WordItem>? = null
        @SerializedName("InvoiceTitle")
        private val invoiceTitle: List<WordItem>? = null
        @SerializedName("TicketTime")
        private val ticketTime: List<WordItem>? = null
        @SerializedName("TicketDate")
        private val ticketDate: List<WordItem>? = null
        @SerializedName("PassengerName")
        private val passengerName: List<WordItem>? = null
        /**
         * Hyphenated keys are matched literally. Each maps to the underscore property of the same
         * name.
         */
        @SerializedName("fapiao-daima")
        private val fapiao_daima: List<WordItem>? = null
        @SerializedName("fapiao-haoma")
        private val fapiao_haoma: List<WordItem>? = null
        @SerializedName("printed-daima")
        private val printed_daima: List<WordItem>? = null
        @SerializedName("printed-haoma")
        private val printed_haoma: List<WordItem>? = null
        @SerializedName("buyer-name")
        private val buyer_name: List<WordItem>? = null
        @SerializedName("saler")
        private val saler: List<WordItem>? = null
        @SerializedName("saler-phone")
        private val saler_phone: List<WordItem>? = null
        @SerializedName("saler-tax-num")
        private val saler_tax_num: List<WordItem>? = null
        @SerializedName("saler-bank-num")
        private val saler_bank_num: List<WordItem>? = null
        @SerializedName("saler-address")
        private val saler_address: List<WordItem>? = null
        @SerializedName("saler-bank")
        private val saler_bank: List<WordItem>? = null
        @SerializedName("tax-rate")
        private val tax_rate: List<WordItem>? = null
        /**
         * Lowercase tax is distinct from TotalTax and CommodityTax. Each has its own tax-amount
         * entry.
         */
        @SerializedName("tax")
        private val tax: List<WordItem>? = null
        @SerializedName("tax-jiguan")
        private val tax_jiguan: List<WordItem>? = null
        @SerializedName("tax-jiguan-daima")
        private val tax_jiguan_daima: List<WordItem>? = null
        @SerializedName("limit-mount")
        private val limit_mount: List<WordItem>? = null
        @SerializedName("toonage")
        private val toonage: List<WordItem>? = null
        @SerializedName("sheet-num")
        private val sheet_num: List<WordItem>? = null
        @SerializedName("drawer")
        private val drawer: List<WordItem>? = null
        @SerializedName("import-certificate-num\t")
        private val import_certificate_num: List<WordItem>? = null
        @SerializedName("tax-payment-voucher-no")
        private val tax_payment_voucher_no: List<WordItem>? = null
        @SerializedName("inspection-form-num")
        private val inspection_form_num: List<WordItem>? = null
        /**
         * Snake-case tax_code is printed under the tax-control code label, after the
         * inspection-form entry.
         */
        @SerializedName("tax_code")
        private val taxCode: List<WordItem>? = null

        /**
         * 二手车发票字段
         */
        @SerializedName("buyer")
        private val buyer: List<WordItem>? = null
        /**
         * Used-car keys use underscores. Several share labels with the motor-vehicle fields above
         * but fill separate properties.
         */
        @SerializedName("buyer_id")
        private val buyerId: List<WordItem>? = null
        @SerializedName("buyer_station")
        private val buyerStation: List<WordItem>? = null
        @SerializedName("buyer_tel")
        private val buyerTel: List<WordItem>? = null
        @SerializedName("saler_id")
        private val salerId: List<WordItem>? = null
        @SerializedName("saler_station")
        private val salerStation: List<WordItem>? = null
        @SerializedName("saler_tel")
        private val salerTel: List<WordItem>? = null
        /**
         * The underscore key vin_num lands here, while the hyphenated vin-num key lands in the
         * vin_num property. The two keys do not overwrite each other.
         */
        @SerializedName("vin_num")
        private val usedCarVinNum: List<WordItem>? = null
        @SerializedName("model")
        private val model: List<WordItem>? = null
        @SerializedName("to_station")
        private val toStation: List<WordItem>? = null
        @SerializedName("big_price")
        private val bigPrice: List<WordItem>? = null
        @SerializedName("small_price")
        private val smallPrice: List<WordItem>? = null
        @SerializedName("car_market")
        private val carMarket: List<WordItem>? = null
        @SerializedName("tax_num")
        private val taxNum: List<WordItem>? = null
        @SerializedName("tax_location")
        private val taxLocation: List<WordItem>? = null
        @SerializedName("tax_tel")
        private val taxTel: List<WordItem>? = null
        /**
         * Used-car sheet-number key, kept apart from SheetNum and sheet-num by exact key matching.
         */
        @SerializedName("sheet_num")
        private val usedCarSheetNum: List<WordItem>? = null

        /**
         * 网约车行程单字段
         */
        @SerializedName("start_time")
        private val startTime: List<WordItem>? = null
        /**
         * Together with start_time, this gives the trip start and end times printed for online
         * ride-hailing itineraries.
         */
        @SerializedName("destination_time")
        private val destinationTime: List<WordItem>? = null
        @SerializedName("phone")
        private val phone: List<WordItem>? = null
        @SerializedName("application_date")
        private val applicationDate: List<WordItem>? = null
        /**
         * Snake-case total_fare fills tripTotalFare and does not collide with the capitalized
         * TotalFare key.
         */
        @SerializedName("total_fare")
        private val tripTotalFare: List<WordItem>? = null
        /**
         * Printed under the trip-count label as the last entry of the print table.
         */
        @SerializedName("item_num")
        private val itemNum: List<WordItem>? = null

        /**
         * 格式化打印字段
         */
        fun describeFields(): String {
            // Each entry is a two-element list of Any?: index 0 is the property value and index 1
            // is its display label. Lines are emitted in this order, so moving an entry moves its
            // line. Properties not listed here are never printed, and several labels repeat for
            // properties that come from different keys.
            val fieldList = listOf(
                    listOf(serviceType,"发票消费类型"),
                    listOf(invoiceType,"发票类型"),
                    listOf(invoiceCode,"发票代码"),
                    listOf(invoiceNum,"发票号码"),
                    listOf(InvoiceTypeOrg,"发票名称"),
                    listOf(invoiceTag,"左上角标志"),
                    listOf(amountInWords,"价税合计(大写)"),
                    listOf(invoiceNumConfirm,"辅助校验码"),
                    listOf(checkcode,"校验码"),
                    listOf(invoiceDate,"开票日期"),
                    listOf(purchaserName,"购方名称"),
                    listOf(purchaserRegisterNum,"购方纳税人识别号"),
                    listOf(purchaserAddress,"购方地址及电话"),
                    listOf(purchaserBank,"购方开户行及账号"),
                    listOf(province,"省"),
                    listOf(city,"市"),
                    listOf(sheetNum,"联次信息"),
                    listOf(agent,"是否代开"),
                    listOf(onlinePay,"电子支付标识"),
                    listOf(sellerName,"销售方名称"),
                    listOf(sellerRegisterNum,"销售方纳税人识别号"),
                    listOf(sellerAddress,"销售方地址及电话"),
                    listOf(sellerBank,"销售方开户行及账号"),
                    listOf(totalAmount,"合计金额"),
                    listOf(totalTax,"合计税额"),
                    listOf(amountInFiguers,"价税合计(小写)"),
                    listOf(commodityName,"货物名称"),
                    listOf(commodityType,"规格型号"),
                    listOf(commodityUnit,"单位"),
                    listOf(commodityNum,"数量"),
                    listOf(commodityPrice,"单价"),
                    listOf(commodityAmount,"金额"),
                    listOf(commodityTaxRate,"税率"),
                    listOf(commodityTax,"税额"),
                    listOf(commodityPlateNum,"车牌号"),
                    listOf(commodityVehicleType,"类型"),
                    listOf(commodityStartDate,"通行日期起"),
                    listOf(commodityEndDate,"通行日期止"),
                    listOf(taxiNum,"车牌号"),
                    listOf(taxiDate,"日期"),
                    listOf(taxiTime,"上下车时间"),
                    listOf(onVehiclesTime,"上车时间"),
                    listOf(getOffTime,"下车时间"),
                    listOf(taxiFare,"金额"),
                    listOf(fuelFare,"燃油附加费"),
                    listOf(callServiceSurcharge,"叫车服务费"),
                    listOf(totalFare,"总金额"),
                    listOf(location,"开票城市"),
                    listOf(kilometerFare,"单价"),
                    listOf(distance,"里程"),
                    listOf(ticketNum,"车票号"),
                    listOf(startstation,"始发站"),
                    listOf(trainNum,"车次号"),
                    listOf(endstation,"到达站"),
                    listOf(date,"出发日期"),
                    listOf(ticketRates,"车票金额"),
                    listOf(seatCategory,"席别"),
                    listOf(name,"乘客姓名"),
                    listOf(ID_card,"身份证号"),
                    listOf(serialNum,"序列号"),
                    listOf(salesStation,"售站"),
                    listOf(time,"时间"),
                    listOf(seatNum,"座位号"),
                    listOf(waitingRoom,"候检区"),
                    listOf(invoice_code,"发票代码"),
                    listOf(invoice_number,"发票号码"),
                    listOf(invoiceRate,"金额"),
                    listOf(invoiceRateInFigure,"金额小写"),
                    listOf(invoiceRateInWord,"金额大写"),
                    listOf(invoice_type,"发票名称"),
                    listOf(flight,"航班号"),
                    listOf(ticketNumber,"电子客票号码"),
                    listOf(fare,"票价"),
                    listOf(devFund,"民航发展基金/基建费"),
                    listOf(oilMoney,"燃油附加费"),
                    listOf(otherTax,"其他税费"),
                    listOf(startDate,"填开日期"),
                    listOf(idNo,"身份证号"),
                    listOf(carrier,"承运人"),
                    listOf(issuedBy,"订票渠道"),
                    listOf(insurance,"保险费"),
                    listOf(fareBasis,"客票级别"),
                    listOf(seatClass,"座位等级"),
                    listOf(agentCode,"销售单位号"),
                    listOf(endorsement,"签注"),
                    listOf(allowance,"免费行李"),
                    listOf(verificationCode,"验证码"),
                    listOf(effectiveDate,"客票生效日期"),
                    listOf(expirationDate,"有效期截止日期"),
                    listOf(machineNum,"机打号码"),
                    listOf(machineCode,"机器编号"),
                    listOf(exitStation,"出发站"),
                    listOf(amount,"金额"),
                    listOf(IdCard,"身份证号"),
                    listOf(arrivalStation,"到达站"),
                    listOf(invoiceTime,"开票日期"),
                    listOf(entrance,"入口"),
                    listOf(exit,"出口"),
                    listOf(outDate,"日期"),
                    listOf(outTime,"时间"),
                    listOf(moneyType,"金额类型"),
                    listOf(barCode,"条码"),
                    listOf(barCodeNum,"条码编号"),
                    listOf(invoiceTitle,"发票抬头"),
                    listOf(qrCode,"二维码"),
                    listOf(ticketTime,"制票时间"),
                    listOf(ticketDate,"制票日期"),
                    listOf(passengerName,"乘客姓名"),
                    listOf(fapiao_daima,"发票代码/机打代码"),
                    listOf(fapiao_haoma,"发票号码/机打号码"),
                    listOf(printed_daima,"机打代码"),
                    listOf(printed_haoma,"机打号码"),
                    listOf(machine_number,"机器编号"),
                    listOf(buyer_name,"购买方名称"),
                    listOf(payer_tax_num,"购买方身份证号码/组织机构代码"),
                    listOf(car_class_,"车辆类型"),
                    listOf(car_model,"厂牌型号"),
                    listOf(product_location,"产地"),
                    listOf(certificate_num,"合格证号"),
                    listOf(engine_num,"发动机号码"),
                    listOf(vin_num,"车架号码"),
                    listOf(price_tax_big,"价税合计"),
                    listOf(price_tax_small,"价税合计小写"),
                    listOf(saler,"销货单位名称"),
                    listOf(saler_phone,"销货单位电话"),
                    listOf(saler_tax_num,"销货单位纳税人识别号"),
                    listOf(saler_bank_num,"销货单位账号"),
                    listOf(saler_address,"销货单位地址"),
                    listOf(saler_bank,"销货单位开户银行"),
                    listOf(tax_rate,"税率"),
                    listOf(tax,"税额"),
                    listOf(tax_jiguan,"主管税务机关"),
                    listOf(tax_jiguan_daima,"主管税务机关代码"),
                    listOf(price,"不含税价格"),
                    listOf(limit_mount,"限乘人数"),
                    listOf(toonage,"吨位"),
                    listOf(sheet_num,"联次"),
                    listOf(drawer,"开票人"),
                    listOf(remarks,"备注"),
                    listOf(import_certificate_num,"进口证明书号"),
                    listOf(tax_payment_voucher_no,"完整凭税编号"),
                    listOf(inspection_form_num,"商检单号"),
                    listOf(taxCode,"税控码"),
                    listOf(buyer,"买方"),
                    listOf(buyerId,"买方身份证号"),
                    listOf(buyerStation,"买方地址"),
                    listOf(buyerTel,"买方电话"),
                    listOf(salerId,"卖方身份证号"),
                    listOf(salerStation,"卖方地址"),
                    listOf(salerTel,"卖方电话"),
                    listOf(carPlate,"车牌号"),
                    listOf(carCertificate,"登记证号"),
                    listOf(carClass,"车辆类型"),
                    listOf(usedCarVinNum,"车架号"),
                    listOf(model,"厂牌型号"),
                    listOf(toStation,"转入地车管所名称"),
                    listOf(bigPrice,"车价合计大写"),
                    listOf(smallPrice,"车价合计小写"),
                    listOf(carMarket,"二手车市场"),
                    listOf(taxNum,"纳税人识别号"),
                    listOf(taxLocation,"纳税人地址"),
                    listOf(taxTel,"纳税人电话"),
                    listOf(usedCarSheetNum,"联次"),
                    listOf(startTime,"行程开始时间"),
                    listOf(destinationTime,"行程结束时间"),
                    listOf(phone,"行程人手机号"),
                    listOf(applicationDate,"申请日期"),
                    listOf(tripTotalFare,"总金额"),
                    listOf(itemNum,"行程数量"))

            // Collects every printed line. Nothing is added for properties that are null or hold
            // only blank words.
            val sb = StringBuilder()
            // Walks the table by index. An entry whose value is null, because the key was missing
            // or null in the JSON, is skipped without writing its label.
            fieldList.indices.forEach { index ->
                val fieldWord = fieldList[index]
                if (fieldWord[0] != null) {
                    try {
                        // Generic types are erased at runtime, so this cast only checks that the
                        // value is a List. The element type is not checked at this point.
                        val wordItems = fieldWord[0] as List<WordItem>
                        // The words come back joined one per line, each ending in a newline, or as
                        // an empty string when none is usable.
                        val words = formatItems(wordItems)
                        // A label is written only when at least one non-blank word survives. The
                        // label and the first word are separated by two tabs, and later words
                        // follow on their own lines without a label. For example, words "A", " ",
                        // "B" give the label, two tabs, then "A\nB\n".
                        if (words.isNotEmpty()) {
                            sb.append("${fieldWord[1]}\t\t$words")
                        }
                    } catch (e: Exception) {
                        // A failure in one entry is printed to standard error and the loop goes on
                        // to the next entry, so the remaining fields still appear in the output.
                        e.printStackTrace()
                    }
                }
            }
            // Returns an empty string when no entry had a non-blank word, so describe() then shows
            // only the heading line.
            return sb.toString()
        }

        /**
         * 格式化打印行信息
         */
        fun formatItems(items: List<WordItem?>?): String {
            // A null list gives an empty string, which describeFields reads as nothing to print
            // for that label.
            if (items == null) return ""
            // An empty list gives an empty string in the same way, so the label is not written.
            if (items.isEmpty()) return ""
            val sb = StringBuilder()
            // Null elements and words that are empty or whitespace-only are dropped. Each
            // remaining word is written unchanged with a newline after it. For example, words
            // "12", "", "34" give "12\n34\n", and a list of only blank words gives "".
            items.indices.forEach { i ->
                val item = items[i]
                if (item != null && !item.word.isBlank()) {
                    sb.append("${item.word}\n")
                }
            }
            // The result ends in a newline whenever it is not empty, which keeps the label lines
            // in describeFields apart.
            return sb.toString()
        }
    }

    /**
     * 文字信息
     */
    class WordItem {
        /**
         * One recognized text fragment. It defaults to an empty string when the key is missing,
         * and formatItems drops empty or blank words.
         */
        @SerializedName("word")
        val word: String = ""
    }
}
