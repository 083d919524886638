/*
 * Lazily creates the preview upload API with no token; the system property scanner.preview.url
 * overrides its base URL.
 */
package com.tools.app.net

private val previewApiLazy = lazy {
    retrofitWith(System.getProperty("scanner.preview.url", "https://preview.example/")).create(FileUploadApi::class.java)
}

val previewApi: FileUploadApi by previewApiLazy
