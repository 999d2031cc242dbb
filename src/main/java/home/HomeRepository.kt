package home

import app.api.ApiService

/** The home feed's pages from the backend; c1_2 28 loads one page through [api] off the main thread. */
class HomeRepository(val api: ApiService)
