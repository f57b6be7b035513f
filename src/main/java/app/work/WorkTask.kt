/*
 * Kind 0 submits a task, wrapped in ErrorReport together with a ClientConfig, to the holder's
 * executor and returns the resulting Future. Any other kind adds to the caller's ids list the ids
 * that LookupBlock finds inside a read-only transaction, then returns the entry that the lookup
 * DAO finds for the id.
 */
package app.work

import app.dispatch.LookupBlock

import app.flags.ClientConfig

import reports.ErrorReport

import jobs.JobUtils

import workrequests.WorkCancelRequest

import java.util.concurrent.Callable

class WorkTask(val first: Any, val second: Any, val third: Any?, val kind: Int) : Callable<Any> {

    override fun call(): Any?{
        when (kind){
            0 ->
            {
                val holder = first as ExecutorHolder
                val task = second as Callable<*>
                val config = third as ClientConfig
                return holder.executor.submit(ErrorReport(13, task, config))
            }
            else ->                 {
                val request = first as WorkCancelRequest

                val ids = second as ArrayList<String?>
                val id = third as String

                val database = request.workDatabase

                // Collect the entries listed for this id, then look up the entry itself
                val dao = database.idListDao()
                val readOnly=true
                // ids is the caller's own list and is changed in place. The results are appended
                // after any existing entries and do not replace them.
                ids.addAll(JobUtils.runInTransaction(dao.db,readOnly,false, LookupBlock(id, 14)) as List<String?>)

                // This direct lookup runs outside the transaction above.
                return database.idLookupDao().findById(id)
            }
        }

    }
}
