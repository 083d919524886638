package com.tools.app.net

private val previewApiLazy = lazy {
    retrofitWith("https://preview.example/").create(FileUploadApi::class.java)
}

val previewApi: FileUploadApi by previewApiLazy
