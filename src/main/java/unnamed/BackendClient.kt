/*
 * Sends analytics, payment-receipt and messaging requests to a backend through the injected
 * network and turns each reply into a typed result. Every public method takes the same path: it
 * builds a POST to an endpoint path on the base url with the appId query parameter, sends a body
 * made by the content factory from the message data and identifiers, sends it once, then maps the
 * Response subtype to its own result type. Identification and config bodies are handed to
 * jsonParser, while receipt and messaging bodies are parsed here with JSONObject. No state is kept
 * between calls beyond the three constructor dependencies, so the methods can be called in any
 * order.
 */
package unnamed

import com.eltenix.analytics.external.anticheat.DTDReceiptStatus
import com.eltenix.analytics.external.anticheat.DTDVerifyResponse
import com.eltenix.analytics.internal.backend.BackendConfig
import com.eltenix.analytics.internal.backend.ConfigErr
import com.eltenix.analytics.internal.backend.ConfigNoConnection
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.network.INetwork
import com.eltenix.analytics.internal.network.Response
import backend.BackendApi
import backend.BackendConfigSource
import backend.BackendFailure
import backend.BackendMessage
import backend.IdentificationErrorWithResponse
import backend.IdentificationInProgress
import backend.IdentificationNotNeeded
import backend.IdentificationResult
import messaging.MessagingButton
import messaging.MessagingCategory
import messaging.MessagingCategoryList
import org.json.JSONObject

/**
 * Holds only the network used to build and send requests, the factory for request bodies and the
 * parser for identification and config replies.
 */
internal class BackendClient(
        private val network: INetwork,
        private val contentFactory: RequestContentFactory,
        private val jsonParser: BackendConfigSource
) : BackendApi {

    /**
     * A result body is parsed by jsonParser, DoNotRetryIdentification is reported as in progress,
     * an HTTP error keeps its code and message, and any other response, such as a read error or a
     * missing connection, ends as IdentificationNotNeeded.
     */
    override fun identify(appId: String, message: BackendMessage): IdentificationResult {
        val request = network.post("${getBaseUrl()}/v2/analytics/identification").apply {
            setQueryParam("appId", appId)
            setContent(contentFactory.create(message.data, message.id))
        }.build()
        val response = request.send()
        return when(response) {
            is Response.ResponseResult -> jsonParser.identify(response.result)
            is Response.DoNotRetryIdentification -> IdentificationInProgress.instance
            is Response.ResponseError -> IdentificationErrorWithResponse(response.responseCode, response.responseMessage)
            else -> IdentificationNotNeeded.instance
        }
    }

    override fun register(appId: String, message: BackendMessage, reportUuid: String): BackendFailure {
        val request = network.post("${getBaseUrl()}/v2/analytics/report").apply {
            setQueryParam("appId", appId)
            setContent(contentFactory.create(message.data, message.id))
            // The report uuid goes on the request as its identifier, and the same uuid appears in
            // the error logs below.
            setRequestIdentifier(reportUuid)
        }.build()
        return when(val response = request.send()) {
            is Response.ResponseResult -> BackendFailure.Unavailable.instance
            is Response.ResponseError -> {
                // The failed package is logged first, then a line with the report uuid, status
                // code and message.
                Logger.error(response.failedPackage, null)
                Logger.error("Failed to send Report [$reportUuid] with status code: ${response.responseCode} ${response.responseMessage}", null)
                BackendFailure.Rejected.instance
            }
            is Response.ResponseDataReadError -> {
                Logger.error("Report [$reportUuid] submission failed: ${response.message}", null)
                BackendFailure.Rejected.instance
            }
            else -> BackendFailure.Rejected.instance
        }
    }

    /**
     * Everything from building the request to parsing the reply sits inside the try, so a build
     * failure, an exception during sending or a reply without a numeric status ends as
     * ReceiptInternalError instead of throwing.
     */
    override fun verifyAntiCheat(appId: String, message: BackendMessage): DTDVerifyResponse {
        val request = network.post("${getBaseUrl()}/v2/verify/payment").apply {
            setQueryParam("appId", appId)
            setContent(contentFactory.create(message.data, message.id))
        }.build()
        return try {
            request.send().let {
                when (it) {
                    is Response.ResponseResult -> {
                        // The numeric status picks the receipt state: 0 gives valid, 1 gives not
                        // valid, and any other value, such as 5, gives a server error.
                        JSONObject(it.result).let { response ->
                            val resultStatus: DTDReceiptStatus = when (response.getLong("status")) {
                                0L -> DTDReceiptStatus.ReceiptValid
                                1L -> DTDReceiptStatus.ReceiptNotValid
                                // any other status is reported as a server error
                                else -> DTDReceiptStatus.ReceiptServerError
                            }
                            // A verificationResult that is absent or JSON null becomes an empty
                            // string, so a successful reply never carries a null result.
                            val verificationResult = if (response.isNull("verificationResult")) "" else response.getString("verificationResult")

                            DTDVerifyResponse(resultStatus, verificationResult).also {
                                Logger.info("[Backend Module] Receipt verification result: \n\t$it", null)
                            }
                        }
                    }
                    is Response.ResponseError -> {
                        // An HTTP error is reported as a server error, while any other failed
                        // response is reported as an internal error.
                        Logger.error("[Backend Module] Failed to send receipt, status code: ${it.responseCode}", null)
                        DTDVerifyResponse(DTDReceiptStatus.ReceiptServerError, null)
                    }
                    else -> {
                        Logger.error("[Backend Module] Failed to send receipt", null)
                        DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("[Backend Module] Can't build request for verification of receipt. Error:", e)
            DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null)
        }
    }

    /**
     * Any response other than a result yields an empty list, and a result body must hold a
     * pushCategories object with version and categories.
     */
    override fun fetchMessagingCategories(appId: String, message: BackendMessage): MessagingCategoryList {
        val response = network.post("${getBaseUrl()}/v2/messaging/config").apply {
            setQueryParam("appId", appId)
            setContent(contentFactory.create(message.data, message.id))
        }.build().send()
        return if(response is Response.ResponseResult) {
            val res = MessagingCategoryList()

            val json = JSONObject(response.result).getJSONObject("pushCategories")
            json.getLong("version")
            val categories = json.getJSONArray("categories")
            val n = categories.length()
            // With zero categories the loop is skipped and the list stays empty.
            if (n > 0) {
                for (i in 0 until n) {
                    val categoryItem = categories.getJSONObject(i)

                    val id = categoryItem.getString("id")

                    // Each category must have a buttons array, which may be empty; a category with
                    // two buttons yields one MessagingCategory holding two MessagingButton objects
                    // in array order.
                    val buttonsArray = categoryItem.getJSONArray("buttons")
                    val buttons = mutableListOf<MessagingButton>()
                    buttonsArray.let {
                        val m = buttonsArray.length()
                        if (m > 0) {
                            for (j in 0 until m) {
                                val buttonItem = buttonsArray[j] as JSONObject

                                val buttonId = buttonItem.getString("id")
                                val activationMode = buttonItem.getString("activationMode")
                                // The JSON key text becomes the button title.
                                val title = buttonItem.getString("text")

                                buttons.add(
                                    MessagingButton(
                                        buttonId,
                                        activationMode,
                                        title
                                    )
                                )
                            }
                        }
                    }

                    val category = MessagingCategory(
                        id,
                        buttons
                    )
                    res.categories.add(category)
                }
            }
            res
        } else {
            MessagingCategoryList()
        }
    }

    /**
     * A read error or a missing connection gives ConfigNoConnection, an HTTP error is logged with
     * its code and message and also gives ConfigNoConnection, and any other response that is not a
     * result gives ConfigErr.
     */
    override fun fetchConfig(appId: String, message: BackendMessage): BackendConfig {
        val response = network.post("${getBaseUrl()}/v2/analytics/config").apply {
            setQueryParam("appId", appId)
            setContent(contentFactory.create(message.data, message.id))
        }.build().send()
        return when (response) {
            is Response.ResponseResult -> jsonParser.fetchConfig(response.result)
            is Response.ResponseDataReadError, is Response.ResponseConnectionNull -> ConfigNoConnection
            is Response.ResponseError -> {
                Logger.error("${response.responseCode} ${response.responseMessage}", null)
                ConfigNoConnection
            }
            else -> ConfigErr
        }
    }

    /**
     * Called for every request, so each endpoint path is appended to whatever this returns.
     */
    private fun getBaseUrl(): String {
        // an alternative base url from the analytics.baseUrl setting, and a suffix that is empty
        val testBaseUrl = System.getProperty("analytics.baseUrl") ?: ""
        val urlSuffix = ""
        val baseUrl = when {
            // The alternative base url replaces the fixed host only when it is not empty.
            testBaseUrl.isNotEmpty() -> testBaseUrl
            else -> "https://statgw.eltenix.com"
        }
        // The suffix is appended after the host and before the endpoint path, only when it is not
        // empty.
        return if (urlSuffix.isNotEmpty()) baseUrl + urlSuffix else baseUrl
    }
}
