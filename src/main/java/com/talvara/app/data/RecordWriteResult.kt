/*
 * Outcome of a record save: the stored id, or a refusal error.
 */
package com.talvara.app.data

data class RecordWriteResult(val id: Long? = null, val error: RecordAccessError? = null)
