/*
 * Defers a call into the CredentialProviderController companion: invoke passes the stored function
 * and argument to one of two companion helpers and returns that helper's result.
 */
package app.credentials.lambdas

import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.c0_2
import functions.Action0
import nh.BooleanCallback

class CredentialProviderLambda(
    val function: BooleanCallback,
    val argument: c0_2,
    val kind: Int
) :
    Action0 {
    override operator fun invoke(): Any? {
        // Kind 0 selects the first helper; every other value, negative ones included, falls
        // through to the second.
        return when (kind) {
            0 -> {
                CredentialProviderController.Companion.`$r8$lambda$gJXSR3NACyPlTRlP79kwjKj4Ji4`(function, argument)
            }

            else -> {
                CredentialProviderController.Companion.`$r8$lambda$L3A61OiqsxEKaG1rAmKPE4eGsQY`(function, argument)
            }
        }
    }
}
