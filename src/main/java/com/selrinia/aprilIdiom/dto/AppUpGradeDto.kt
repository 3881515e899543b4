/*
 * Response wrapper carrying optional app update details in its data field.
 */
package com.selrinia.aprilIdiom.dto

class AppUpGradeDto : BaseDTO() {
    var data: AppUpdateInfo? = null
}
