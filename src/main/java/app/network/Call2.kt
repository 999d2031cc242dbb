package app.network

/** The name MenuClickListener gives the Retrofit call that `changeAge()` returns. */
typealias Call2<T> = retrofit2.Call<T>
