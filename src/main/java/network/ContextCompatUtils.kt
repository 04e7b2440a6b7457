package network

import com.dravator.basic.common.http.RetrofitManager

/**
 * The community's API as the view models use it (StraitCircleViewModel.api): the [TopicsApi]
 * service made by the app's RetrofitManager, so the server setting applies.
 */
class ContextCompatUtils : TopicsApi by RetrofitManager.getInstance().create(TopicsApi::class.java)
