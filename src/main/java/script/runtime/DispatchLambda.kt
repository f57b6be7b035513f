package script.runtime

import app.assign.ResultNode
import app.assign.UncaughtErrorBlock
import app.convert.toJsValue
import app.jobs.JobUtils
import app.model.DefaultValueFactory
import app.state.StateHolder
import app.values.ValueFactory
import suspend.ExecutionContext
import kotlin.math.abs
import kotlin.math.sin

class DispatchLambda(private val variant: Int) : suspend (ExecutionContext, List<JsValue>) -> Any {
    override suspend fun invoke(context: ExecutionContext, args: List<JsValue>): Any = when (variant) {
        0 -> context.callWithArgs(args, BuiltinLog1p.INSTANCE)
        1 -> context.callWithArgs(args, BuiltinLog2.INSTANCE)
        2 -> context.callWithFactory(args, DefaultValueFactory(21), BuiltinMax.INSTANCE)
        3 -> context.callWithFactory(args, DefaultValueFactory(22), BuiltinMin.INSTANCE)
        4 -> context.callWithDouble(args, BuiltinPow.INSTANCE)
        5 -> context.callWithArgs(args, RoundFunction.ROUND)
        6 -> context.callWithArgs(args, BuiltinExp.INSTANCE)
        7 -> context.callWithArgs(args, SignFunction.SIGN)
        8 -> {
            val value = args.firstOrNull() ?: UndefinedValue
            val dblValue = context.toNumber(value).toDouble()
            ValueFactory.create(sin(dblValue))
        }
        9 -> context.callWithArgs(args, SinhFunction.sinhRef)
        10 -> context.callWithArgs(args, SqrtFunction.sqrtRef)
        11 -> context.callWithArgs(args, TanFunction.tanRef)
        12 -> context.callWithArgs(args, TanhFunction.tanhRef)
        13 -> context.callWithArgs(args, TruncateFunction.truncateRef)
        14 -> context.callWithArgs(args, AcoshFunction.ACOSH)
        15 -> context.callWithArgs(args, BuiltinAsin.INSTANCE)
        16 -> context.callWithArgs(args, BuiltinAsinh.INSTANCE)
        17 -> context.callWithArgs(args, BuiltinAtan.INSTANCE)
        18 -> context.callWithDouble(args, BuiltinAtan2.INSTANCE)
        19 -> context.callWithArgs(args, BuiltinAtanh.INSTANCE)
        20 -> context.callWithArgs(args, BuiltinCbrt.INSTANCE)
        21 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val dbl = context.toNumber(num).toDouble()
            if (dbl.isNaN()) BooleanValue(false)
            else BooleanValue(abs(dbl) <= Double.MAX_VALUE)
        }
        22 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val n = context.toNumber(num)
            BooleanValue(n is Long || n is Int || n is Short || n is Byte)
        }
        23 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val n = context.toNumber(num)
            BooleanValue(n is Long)
        }
        24 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val n = context.toNumber(num)
            BooleanValue(n.toDouble().isNaN())
        }
        25 -> {
            val str = context.toText(args[0])
            JobUtils.wrapIterator(str.toList().listIterator())
        }
        26 -> {
            val str = JobUtils.toCharSequence(context, args[0])
            ValueFactory.create(str)
        }
        27 -> {
            val gen = args.firstOrNull() as? BooleanCarrier
                ?: return ValueFactory.create(emptyList<Any?>())
            val pairs = gen.getNestedItems(context)
            if (pairs != null) {
                ValueFactory.create(pairs.map { ValueFactory.create(it) })
            } else {
                ValueFactory.create(emptyList<Any?>())
            }
        }
        28 -> {
            val gen = args.firstOrNull() as? BooleanCarrier
                ?: return ValueFactory.create(emptyList<Any?>())
            val items = gen.getItems(context)
            if (items != null) {
                ValueFactory.create(items)
            } else {
                ValueFactory.create(emptyList<Any?>())
            }
        }
        else -> {
            val proxyObjV = args.getOrNull(0)
            val objCarrier = proxyObjV as? BooleanCarrier
            if (objCarrier == null) {
                val block: UncaughtErrorBlock = StateHolder.of(context).block()
                val message = ValueFactory.create("$proxyObjV is not a object")
                val defaultNode: ResultNode = ErrorCodes.DEFAULT_NODE
                throw ErrorUtils.handleError(block, ErrorInstance(message), context) as Throwable
            }
            if (args.size < 2) {
                UndefinedValue
            } else {
                objCarrier.call(args[1])?.toJsValue() ?: UndefinedValue
            }
        }
    }
}
