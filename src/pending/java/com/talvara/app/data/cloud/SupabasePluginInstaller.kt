/*
 * Acts as one function object whose fixed integer, set at construction, picks a single branch of
 * invoke to run against the argument it is given. Some branches forward a JSON, descriptor or
 * request builder to a routine on another type. Others register interceptors on a client's
 * pipelines, or hooks on a plugin scope, using values read from that scope's builder config. Each
 * instance always runs the same branch, and no variant value is rejected: anything not matched by
 * 0 to 28 falls into the content-negotiation branch. Nothing is stored besides the variant, so
 * each call works only from its argument.
 */
package com.talvara.app.data.cloud

import client.ClientHandle
import client.ClientSettings
import com.talvara.app.data.updates.AppRelease
import common.ExpenseIcons
import engine.EngineScope
import handlers.PluginHandler
import interceptors.DismissAction
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.auth.admin.AdminUserBuilder
import io.github.jan.supabase.auth.mfa.MfaApi
import io.github.jan.supabase.auth.providers.builtin.CaptchaTokenSerializer
import io.github.jan.supabase.auth.providers.builtin.OTP
import io.github.jan.supabase.network.KtorSupabaseHttpClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.request.RpcRequestBuilder
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import kotlin.math.roundToInt
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject
import negotiation.NegotiationConfig
import negotiation.RequestBodyConverter
import negotiation.ResponseBodyConverter
import pluginapi.CommonHooks
import pluginapi.PluginScope
import plugins.CharsetConfig
import plugins.CharsetOrder
import plugins.ClientHooks
import plugins.CountryListEffect
import plugins.EmptyPluginConfig
import plugins.ExceptionHandler
import plugins.ExpectSuccessHandler
import plugins.PluginInterceptor
import plugins.PluginLogger
import plugins.ResponseCharsetHandler
import plugins.ResponseCheck
import plugins.SendConfig
import plugins.SendHandler
import plugins.SetupHandler
import plugins.TimeoutConfig
import plugins.ValidatorConfig
import request.RequestPhases
import response.ResponsePhases

// Bundles several configuration lambdas; the constructor argument selects which one runs.
class SupabasePluginInstaller(
    @JvmField val variant: Int,
) : (Any?) -> Any? {
    /**
     * The settings argument is never read; this constructor always builds variant 22, so invoking
     * the result configures a ValidatorConfig.
     */
    constructor(
        settings: ClientSettings,
    ) : this(22)

    /**
     * Each branch casts argument to the type it expects, so a mismatched argument throws
     * ClassCastException. Variants 0, 1 and 5 to 18 return whatever the delegated call returns;
     * the rest return Unit.
     */
    override fun invoke(
        argument: Any?,
    ): Any? =
        when (variant) {
            // Variants 0 and 1 both hand a JsonBuilder to another type's configureJson and differ
            // only in which type does the configuring.
            0 ->
                V2ProfileCache.configureJson(argument as JsonBuilder)
            1 ->
                AppRelease.configureJson(argument as JsonBuilder)
            2 -> {
                // Branch 2 adds one interceptor at the request render phase and two at the
                // response parse phase, the PluginInterceptor being added before the second
                // DismissAction.
                val client = argument as ClientHandle
                val logger =
                    PluginLogger.logger
                client.requestPipeline.intercept(
                    RequestPhases.render,
                    DismissAction(3, null, 3),
                )
                client.responsePipeline.intercept(
                    ResponsePhases.parse,
                    PluginInterceptor(client, null),
                )
                client.responsePipeline.intercept(
                    ResponsePhases.parse,
                    DismissAction(3, null, 4),
                )
                Unit
            }
            3 -> {
                // Variants 3, 19 and 20 do nothing beyond the type cast: a matching argument
                // simply yields Unit.
                argument as EngineScope
                Unit
            }
            // Variant 4 accepts any argument, null included, and has no effect.
            4 ->
                Unit
            5 ->
                SupabaseClientBuilder.a(argument as JsonBuilder)
            // Variants 6 and 9 pass the argument uncast, so any value, null included, reaches the
            // callee unchecked.
            6 ->
                SupabaseClientBuilder.c(argument)
            7 ->
                io.github.jan.supabase.a(argument as JsonBuilder)
            8 ->
                AdminUserBuilder.a(argument as ClassSerialDescriptorBuilder)
            9 ->
                MfaApi.DefaultImpls.a(argument)
            10 ->
                CaptchaTokenSerializer.a(argument as ClassSerialDescriptorBuilder)
            11 ->
                OTP.a(argument as OTP.Config)
            12 ->
                KtorSupabaseHttpClient.b(argument as NegotiationConfig)
            13 ->
                Postgrest.DefaultImpls.b(argument as RpcRequestBuilder)
            14 ->
                Postgrest.DefaultImpls.a(argument as RpcRequestBuilder)
            15 ->
                kotlinx.serialization.descriptors.a(argument as ClassSerialDescriptorBuilder)
            16 ->
                kotlinx.serialization.descriptors.b(argument as ClassSerialDescriptorBuilder)
            17 ->
                JsonElementSerializer.a(argument as ClassSerialDescriptorBuilder)
            18 ->
                JsonObject.f(argument as Map.Entry<*, *>)
            19 -> {
                argument as HttpsURLConnection
                Unit
            }
            20 -> {
                argument as HttpURLConnection
                Unit
            }
            21 -> {
                // Branch 21 reads no builder config; it only attaches a setup handler and a send
                // handler to their two client hooks.
                val scope = argument as PluginScope
                scope.on(
                    ClientHooks.setupRequest,
                    SetupHandler(3, null),
                )
                scope.on(
                    ClientHooks.sendRequest,
                    SendHandler(2, null),
                )
                Unit
            }
            22 -> {
                // isVerbose is the flag branch 24 later passes as its expect-success value; here
                // it is set to false and a ResponseCheck listener is appended to the list that
                // branch 24 reverses.
                val config = argument as ValidatorConfig
                config.isVerbose =
                    false
                config.listeners.add(
                    ResponseCheck(2, null),
                )
                Unit
            }
            23 -> {
                val scope = argument as PluginScope
                // The builder cast only asserts its type; its value is not used, and the
                // interceptor goes on the receive pipeline rather than through a hook.
                scope.builder as EmptyPluginConfig
                scope.client.receivePipeline.intercept(
                    ResponsePhases.receive,
                    DismissAction(3, null, 5),
                )
                Unit
            }
            24 -> {
                val scope = argument as PluginScope
                // Both lists are reversed before being handed on, so the last item added comes
                // first: listeners [A, B] arrive as [B, A].
                val config = scope.builder as ValidatorConfig
                val responseValidators =
                    config.listeners.reversed()
                val exceptionHandlers =
                    config.certificationExams.reversed()
                val expectSuccess =
                    config.isVerbose
                scope.on(
                    CommonHooks.onRequest,
                    ExpectSuccessHandler(
                        expectSuccess,
                        null,
                    ),
                )
                scope.on(
                    CommonHooks.onResponse,
                    PluginHandler(
                        responseValidators,
                        null,
                        5,
                    ),
                )
                // The same reversed exception-handler list serves both the request and receive
                // exception hooks; only the trailing 0 or 1 distinguishes the two handlers.
                scope.on(
                    ClientHooks.requestException,
                    ExceptionHandler(
                        exceptionHandlers,
                        null,
                        0,
                    ),
                )
                scope.on(
                    ClientHooks.receiveException,
                    ExceptionHandler(
                        exceptionHandlers,
                        null,
                        1,
                    ),
                )
                Unit
            }
            25 -> {
                val scope = argument as PluginScope
                val config = scope.builder as CharsetConfig
                // Pairs each charset with its weight from attributesMap, ordered by
                // CharsetOrder(1); these entries form the q-valued tail of the header.
                val withQuality =
                    config.attributesMap
                        .toList()
                        .sortedWith(
                            CharsetOrder(1),
                        )
                // Charsets without an explicit quality are listed first
                val withoutQuality =
                    config.availableCharsets
                        .filter {
                            // A charset that has a weight is left out here, so no charset appears
                            // twice in the header.
                            !config.attributesMap.containsKey(it)
                        }
                        .sortedWith(
                            CharsetOrder(0),
                        )
                val headerValue =
                    StringBuilder()
                // The length check before each append puts commas only between names, never at the
                // start.
                for (candidate in withoutQuality) {
                    if (headerValue.length > 0) {
                        headerValue.append(",")
                    }
                    headerValue.append(
                        ExpenseIcons.charsetName(
                            candidate,
                        ),
                    )
                }
                for ((weighted, weight) in withQuality) {
                    // The weight is converted to Float before the range check, so a weight outside
                    // 0 to 1 makes check throw IllegalStateException and aborts the whole install.
                    val quality =
                        weight.toFloat()
                    if (headerValue.length > 0) {
                        headerValue.append(",")
                    }
                    check(quality.toDouble() in 0.0..1.0)
                    // Rounds to two decimals: a weight of 0.456 gives 45.6, rounded to 46, then
                    // 0.46, appended as name;q=0.46, while a weight of 1 appends q=1.0.
                    val roundedQuality =
                        (100 * quality).roundToInt() /
                            100.0
                    headerValue.append(
                        ExpenseIcons.charsetName(
                            weighted,
                        ) +
                            ";q=" +
                            roundedQuality,
                    )
                }
                val charset =
                    config.charset
                // Only when both lists are empty does the header fall back to config.charset
                // alone, with no q value.
                if (headerValue.length ==
                    0
                ) {
                    headerValue.append(
                        ExpenseIcons.charsetName(
                            charset,
                        ),
                    )
                }
                val acceptCharset =
                    headerValue.toString()
                // Chosen independently of config.charset: the first unweighted charset, else the
                // first weighted one, else UTF-8, as when attributesMap and availableCharsets are
                // both empty.
                val charsetToEncode =
                    withoutQuality.firstOrNull()
                        ?: withQuality.firstOrNull()?.first
                        ?: Charsets.UTF_8
                scope.on(
                    ClientHooks.renderRequest,
                    CountryListEffect(
                        acceptCharset,
                        charsetToEncode,
                        null,
                    ),
                )
                // Response bodies get config.charset, not the charset picked for the render hook
                // above.
                scope.on(
                    CommonHooks.transformResponseBody,
                    ResponseCharsetHandler(
                        charset,
                        null,
                    ),
                )
                Unit
            }
            26 -> {
                val scope = argument as PluginScope
                // The cast only asserts the builder's type; the handler receives the whole scope
                // instead of the config.
                scope.builder as SendConfig
                scope.on(
                    CommonHooks.onResponse,
                    PluginHandler(
                        scope,
                        null,
                        6,
                    ),
                )
                Unit
            }
            27 -> {
                val scope = argument as PluginScope
                // Variant 27 does no builder cast, so it installs with any config type.
                scope.on(
                    ClientHooks.receiveResponse,
                    PluginHandler(
                        scope,
                        null,
                        7,
                    ),
                )
                Unit
            }
            28 -> {
                val scope = argument as PluginScope
                val config = scope.builder as TimeoutConfig
                // The three timeouts are read when this branch runs and passed together to a
                // single onResponse handler.
                scope.on(
                    CommonHooks.onResponse,
                    PluginInterceptor(
                        config.requestTimeout,
                        config.connectTimeout,
                        config.socketTimeout,
                        null,
                    ),
                )
                Unit
            }
            else -> {
                // Every variant above 28, and any negative one, runs this branch, which needs a
                // NegotiationConfig builder.
                val scope = argument as PluginScope
                val config = scope.builder as NegotiationConfig
                val registrations =
                    config.registrations
                val ignoredTypes =
                    config.ignoredTypes
                // The request and response converters get the same registrations, ignoredTypes and
                // scope objects.
                scope.on(
                    CommonHooks.transformRequestBody,
                    RequestBodyConverter(
                        null,
                        registrations,
                        ignoredTypes,
                        scope,
                    ),
                )
                scope.on(
                    CommonHooks.transformResponseBody,
                    ResponseBodyConverter(
                        null,
                        registrations,
                        ignoredTypes,
                        scope,
                    ),
                )
                Unit
            }
        }
}
