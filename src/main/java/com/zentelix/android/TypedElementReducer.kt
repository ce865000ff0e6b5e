package com.zentelix.android

/**
 * Keeps the first TypedElement found; later elements are ignored once found is set.
 */
internal object TypedElementReducer : ArityLambda<TypedElement<*>?>(2), BinaryFunction<TypedElement<*>?, ElementContext.Element, TypedElement<*>?> {
    override operator fun invoke(found: TypedElement<*>?, element: ElementContext.Element): TypedElement<*>? = found ?: element as? TypedElement<*>
}
