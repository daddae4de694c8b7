package service

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import network.NetworkSetup
import okhttp3.OkHttpClient
import report.ProblemReport
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The problem handler, to which Bluetooth problems are reported with the signed-in user's name. */
@Singleton
class DisconnectCallback @Inject constructor(authorizationDao: AuthorizationDao) {

    interface ProblemHandlerApi {
        @POST
        suspend fun reportProblem(
            @Header("Authorization") token: String,
            @Url url: String,
            @Body problem: ProblemReport,
        ): Response<Unit>
    }

    val api: ProblemHandlerApi = Retrofit.Builder()
        .baseUrl(Backend.DEFAULT.url)
        .client(OkHttpClient.Builder().addInterceptor(NetworkSetup.interceptor).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ProblemHandlerApi::class.java)

    @Volatile
    private var userName = ""

    init {
        authorizationDao.observeAuthorization()
            .subscribeOn(Schedulers.io())
            .subscribe({ userName = it.userName.orEmpty() }, { VaultEnterpriseApp.logError(it) })
    }

    /** The signed-in user's name; empty while nobody is signed in. */
    fun userName(): String = userName
}
