/*
 * Response wrapper whose data field holds a nullable Int result.
 */
package com.selrinia.aprilIdiom.dto

class BindWXResultDto : BaseDTO() {
    var data: Int? = null
}
