/*
 * Supplies ApiClient's certificate transparency interceptor with the host names to check and a
 * logger for the results. Both values live in the companion and are built once, on first use of
 * the class.
 */
package app.security.certificate

import mobile.shared.core.utils.AppUtils
import com.appmattus.certificatetransparency.CTLogger
import com.appmattus.certificatetransparency.VerificationResult
import com.banking.bankinglibrary.R
import java.net.URL

/**
 * Helper class for Certificate Transparency related hosts
 */
internal class CertificateTransparency {

    companion object {

        @JvmField
        val certificateHosts = listOf(
            AppUtils.getStringForId(R.string.base_url),
            AppUtils.getStringForId(R.string.sensibill_base_url),
            AppUtils.getStringForId(R.string.mobile_cash_base_url)
        ).mapNotNull {
            // Only the host part is kept, so two URLs on one host with different paths become one
            // entry after toSet.
            try { URL(it).host }
            catch (e: Exception) {
                AppUtils.log("CertificateTransparencyHelper", e.message)
                null
            }
        }.toSet()

        @JvmField
        val verificationListener = object : CTLogger {
            override fun log(host: String, result: VerificationResult) {
                // Successful verifications are ignored, and every other result is logged with its
                // host.
                when(result) {
                    is VerificationResult.Success -> Unit
                    else -> {
                        AppUtils.log(
                            "CertificateTransparencyHelper", "Host: $host with certificate transparency verification result: $result"
                        )
                    }
                }
            }
        }
    }
}
