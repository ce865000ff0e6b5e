package com.zentelix.android

/**
 * Returns the element as TargetElement, or null for any other type.
 */
internal object TargetElementCast : ArityLambda<TargetElement?>(1), UnaryFunction<ElementContext.Element, TargetElement?> {
    override operator fun invoke(element: ElementContext.Element): TargetElement? = element as? TargetElement
}
