/*
 * Tests sign-in against a local stub that serves as both the CAS server and the web service.
 * Before each test the app's meta-data is pointed at the stub. The tests cover a successful
 * sign-in, a wrong password and an empty field. They also cover the token interceptor with and
 * without a stored token, and how AbstractOkHttpAuthenticationCallback routes replies by status.
 */
package com.ixsara.erjia.android.authentication

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.ixsara.erjia.android.ErJia
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.api.WebServiceClient
import com.ixsara.erjia.android.constant.MetaData
import com.ixsara.erjia.android.rebindErJia
import com.ixsara.erjia.android.rest.ErJiaRestResponse
import com.ixsara.erjia.android.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.SignServiceStub

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    /**
     * Created with port 0; setUp writes its baseUrl into the meta-data.
     */
    private val sign = SignServiceStub(0)

    @Before
    fun setUp() {
        rebindErJia()
        val app = RuntimeEnvironment.getApplication()
        // SignInActivity reads both service URLs from meta-data, so they must point at the stub
        // before any screen is built.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.apply {
            putString(MetaData.KEY_SIGN_CAS_SERVER_URL, sign.baseUrl())
            putString(MetaData.KEY_SIGN_WEB_SERVICE_URL, sign.baseUrl())
        }
    }

    @After
    fun close() = sign.close()

    private fun signIn(userName: String, password: String): Pair<Activity, Activity?> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var created: Activity? = null
        // Fills the spec the screen reads: a plain client, jwt as the extra name, and a listener
        // that records the created activity; start(3) uses 3 as the request code.
        ErJia.authFrom(host).httpClient(OkHttpClient()).tokenExtra("jwt")
            .activityCreateListener { activity, _ -> created = activity }.start(3)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(3, started.requestCode)
        val screen = Robolectric.buildActivity(SignInActivity::class.java, started.intent).setup().get()
        screen.findViewById<EditText>(R.id.userName).setText(userName)
        screen.findViewById<EditText>(R.id.password).setText(password)
        // The click starts the asynchronous chain, so callers wait for its outcome.
        screen.findViewById<android.view.View>(R.id.signIn).performClick()
        return screen to created
    }

    @Test
    fun signingInStoresTheTokenAndHandsItBack() {
        val (screen, created) = signIn("alice", "wonderland")
        // The listener received the very screen that was built.
        assertSame(screen, created)
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The stub's token begins with the user name; the stored token must equal the one handed
        // back.
        val token = shadowOf(screen).resultIntent.getStringExtra("jwt")!!
        assertTrue(token.startsWith("alice-") && Authentication.hasToken())
        assertEquals(token, Authentication.getToken())
    }

    @Test
    fun aWrongPasswordOrAnEmptyFieldShowsAMessageAndStoresNoToken() {
        val (screen, _) = signIn("alice", "wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The wrong password is refused at the ticket step with a 401, whose reason phrase is
        // toasted; the screen stays open and no token is stored.
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing || Authentication.hasToken())

        // An empty user name is rejected before any request, so the toast is there at once.
        signIn("", "wonderland")
        assertEquals(screen.getString(R.string.erjia_sign_in_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theInterceptorSendsTheStoredTokenWhileThereIsOne() {
        // Two empty replies are queued, one for each call.
        val server = MockWebServer().apply { enqueue(MockResponse()); enqueue(MockResponse()) }
        val client = OkHttpClient.Builder().addInterceptor(SimpleOkHttpTokenInterceptor("X-Token")).build()
        Authentication.setToken("t0k3n")
        // With a token stored, the interceptor sends it under the configured header name.
        client.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        assertEquals("t0k3n", server.takeRequest().getHeader("X-Token"))

        Authentication.removeToken()
        // After the token is removed, the header is left out.
        client.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        assertNull(server.takeRequest().getHeader("X-Token"))
        server.shutdown()
        // An empty header name is rejected when the interceptor is constructed.
        assertTrue(runCatching { SimpleOkHttpTokenInterceptor("") }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun theCallbackRoutesByStatus() {
        val routes = mutableListOf<String>()
        // With no context given, a failure would be toasted through ErJia.toast.
        val callback = object : AbstractOkHttpAuthenticationCallback<String, ErJiaRestResponse<String>>() {
            override fun onResponseNeedLogin(call: Call<ErJiaRestResponse<String>>, response: Response<ErJiaRestResponse<String>>) {
                routes += "login"
            }

            override fun onResponseNeedNotLogin(call: Call<ErJiaRestResponse<String>>, response: Response<ErJiaRestResponse<String>>) {
                routes += "other"
            }
        }
        val call = Retrofit.Builder().baseUrl(sign.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(WebServiceClient::class.java).login("t")
        // Status 1 goes to the need-login path and status 0 to the other.
        for (json in listOf("""{"status":1}""", """{"status":0}""")) {
            @Suppress("UNCHECKED_CAST")
            callback.onResponse(call, Response.success(Gson().fromJson(json, ErJiaRestResponse::class.java) as ErJiaRestResponse<String>))
        }
        // An HTTP 500 carries no parsed body and still goes to the other path, so
        // onResponseNeedNotLogin must handle a null body.
        callback.onResponse(call, Response.error(500, ResponseBody.create(null, "")))
        assertEquals(listOf("login", "other", "other"), routes)
    }
}
