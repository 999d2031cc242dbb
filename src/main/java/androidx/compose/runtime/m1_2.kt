/*
 * Runs one of many small computations over a captured receiver object, choosing the computation by
 * an integer tag and returning its result. Among them: grouping key infos into a multi-value map,
 * taking a one-shot settings computation, copying and locking renderer options, building
 * type-alias constructors, collecting member names and scopes, mapping Java retention and target
 * annotation arguments, and starting an activity. Each branch casts the receiver to the one type
 * it expects, so the receiver and the tag given at construction must match, or invoke fails with a
 * ClassCastException. Branch 1 clears a field of its receiver, so calling it twice on the same
 * receiver behaves differently.
 */
package androidx.compose.runtime

import android.content.Context
import android.content.Intent
import com.priridex.app.ui.Activities.FilterActivity
import java.lang.reflect.Modifier
import kotlin.properties.ReadWriteProperty

/**
 * b_3 picks the branch in invoke and c_4 is the receiver that branch casts and reads; both are
 * fixed at construction and public to Java callers as plain fields.
 */
class m1_2(@JvmField val c_4: Any, @JvmField val b_3: Int) : nh.Action0 {

    /**
     * The result type differs per branch: maps, lists, sets, arrays, types, descriptors, Unit, or
     * null (branches 21 and 26 can return null).
     */
    override fun invoke(): Any? {
        return when (b_3) {
            0 -> {
                // Group key infos by their joined key; repeated keys collect into one list.
                val keyInfos = (c_4 as n1_2).a
                val map = x.MutableScatterMap<Any, Any>(keyInfos.size)
                for (index in 0 until keyInfos.size) {
                    val keyInfo = keyInfos[index] as w0_2
                    var value: Any = keyInfo
                    val objectKey = keyInfo.b
                    // The map key is a v0_2 pairing a with b when b is non-null, and a alone
                    // otherwise, so infos share a bucket only when both parts are equal.
                    val key: Any = if (objectKey != null) v0_2(keyInfo.a, objectKey) else keyInfo.a
                    // From the way slot is used below, a negative slot means the key is absent and
                    // encodes its insert position as a bit-inverted index.
                    val slot = map.findInsertIndex(key)
                    val absent = slot < 0
                    val existing = if (absent) null else map.values[slot]
                    // The first info for a key is stored bare, the second turns the bucket into a
                    // two-element list, and later ones are appended. For example, three infos with
                    // the same key end up as one list holding all three, in input order.
                    if (existing != null) {
                        if (existing is x.MutableObjectList<*>) {
                            (existing as x.MutableObjectList<Any>).add(keyInfo)
                            value = existing
                        } else {
                            val list = x.MutableObjectList<Any>(2)
                            list.add(existing)
                            list.add(keyInfo)
                            value = list
                        }
                    }
                    if (absent) {
                        // Inverting the negative slot gives the free index, so the key and value
                        // arrays are written at the same position.
                        val insertAt = slot.inv()
                        map.keys[insertAt] = key
                        map.values[insertAt] = value
                    } else {
                        map.values[slot] = value
                    }
                }
                // Wrapping the raw scatter map means readers see either a single info or a list
                // per key.
                o1.MultiValueMap(map)
            }
            1 -> {
                val builtIns = c_4 as ci.JvmBuiltIns
                val computation = builtIns.settingsComputation
                // A missing computation means it was never set or was already consumed by an
                // earlier call of this branch; both cases end in an AssertionError.
                if (computation == null) {
                    throw AssertionError("JvmBuiltins instance has not been initialized properly")
                }
                val settings = computation.invoke() as ci.JvmBuiltInsSettings
                // Clearing the computation after it runs means it runs at most once per instance;
                // a second call on the same receiver then fails the null check above.
                builtIns.settingsComputation = null
                settings
            }
            // The receiver's scope factory is called with the default type refiner, and the result
            // is taken as a member scope.
            2 -> (c_4 as di.ScopesHolder).scopeFactory.invoke(uj.TypeRefiners.DEFAULT) as mj.MemberScope
            3 -> {
                val annotation = c_4 as ei.BuiltInAnnotation
                // The annotation's fqName is looked up as a built-in class, and that class's
                // default type is returned.
                annotation.builtIns.getBuiltInClass(annotation.fqName).getDefaultType()
            }
            4 -> {
                // Copy every delegated option into a fresh options object, then lock it.
                val source = (c_4 as ej.RendererImpl).options
                val copy = ej.RendererOptions()
                for (field in ej.RendererOptions::class.java.declaredFields) {
                    // Static fields are skipped, so only per-instance option slots are copied.
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        field.isAccessible = true
                        // A field whose value is not a read-write delegate is skipped with
                        // continue, so the copy keeps its own default for that field.
                        val property = field.get(source) as? ReadWriteProperty<Any?, Any?> ?: continue
                        val name = field.name
                        name.startsWith("is", false)
                        val name2 = field.name
                        var name3 = field.name
                        if (name3.length > 0) {
                            // The first character is upper-cased to form the getter name. For
                            // example, a field named verbose yields getVerbose.
                            name3 = Character.toUpperCase(name3[0]) + name3.substring(1)
                        }
                        val getterName = "get" + name3
                        // The value is read through the source delegate, using a property
                        // reference built from the field name and the derived getter name.
                        val value = property.getValue(
                            source,
                            kotlin.jvm.internal.u_2(
                                kotlin.jvm.internal.CallableReference.NO_RECEIVER,
                                ej.RendererOptions::class.java,
                                name2,
                                getterName,
                                0
                            )
                        )
                        // Each copied value is wrapped in a new OptionProperty bound to the copy,
                        // so later writes go to the copy and not to the source.
                        field.set(copy, ej.OptionProperty(value, copy))
                    }
                }
                // Two more fqNames are appended to the copy's excluded annotations; this happens
                // before locking, because the copy is locked on the next step.
                copy.excludedAnnotations = copy.excludedAnnotations +
                    listOf(ai.StandardFqNames.extensionFunctionType, ai.StandardFqNames.contextFunctionTypeParams)
                copy.locked = true
                ej.RendererImpl(copy)
            }
            5 -> {
                val context = c_4 as Context
                // This branch only has a side effect: it starts FilterActivity with an explicit
                // intent built from the receiver context.
                context.startActivity(Intent(context, FilterActivity::class.java))
                Unit
            }
            6 -> {
                // Build type-alias constructors from the constructors of the expanded class.
                val typeAlias = c_4 as gi.AbstractTypeAlias
                // The same receiver is cast a second time to the deserialized alias type, so this
                // branch works only for deserialized aliases.
                val deserialized = typeAlias as rj.DeserializedTypeAlias
                val classDescriptor = deserialized.getClassDescriptor()
                // If the alias has no class descriptor for its expansion, no constructors are
                // produced and an empty list is returned.
                if (classDescriptor != null) {
                    val constructors = classDescriptor.getConstructors()
                    val list = ArrayList<gi.FunctionDescriptorImpl>()
                    for (constructor in constructors as Iterable<gi.ClassConstructor>) {
                        val storageManager = typeAlias.storageManager
                        // The substitutor is rebuilt for each constructor from the alias's
                        // expanded type, and it is null when the class descriptor is missing.
                        val substitutor = if (deserialized.getClassDescriptor() == null) null
                        else tj.TypeSubstitutor.create(deserialized.getExpandedType())
                        var aliasConstructor: gi.FunctionDescriptorImpl? = null
                        if (substitutor != null) {
                            val substituted = constructor.substitute(substitutor)
                            // A constructor whose substitution yields null is dropped, and no
                            // alias constructor is made for it.
                            if (substituted != null) {
                                val annotations = (constructor as androidx.compose.foundation.lazy.layout.s0_2).annotations
                                val original = constructor as gi.FunctionDescriptorImpl
                                val kind = original.kind
                                val created = gi.TypeAliasConstructor(
                                    storageManager, typeAlias, substituted, null, annotations, kind, typeAlias.getSource()
                                )
                                val valueParameters = original.getValueParameters()
                                // A null value-parameter list is reported under code 28 and then
                                // fails with a NullPointerException.
                                if (valueParameters == null) {
                                    gi.FunctionDescriptorImpl.reportNull(28)
                                    throw NullPointerException()
                                }
                                val substitutedParameters = gi.FunctionDescriptorImpl.getSubstitutedValueParameters(
                                    created, valueParameters, substitutor, false, false, null
                                )
                                // Constructors whose value parameters cannot be substituted are
                                // dropped as well.
                                if (substitutedParameters != null) {
                                    // The return type takes the lower bound of a flexible
                                    // substituted type and records the alias's default type as its
                                    // abbreviation.
                                    val returnType = tj.TypeUtils.withAbbreviation(
                                        tj.TypeUtils.lowerIfFlexible((substituted as gi.FunctionDescriptorImpl).returnType.unwrap()),
                                        deserialized.getDefaultType()
                                    )
                                    val extensionReceiver = original.extensionReceiver
                                    val emptyAnnotations = ei.AnnotationDefaults.EMPTY
                                    // An extension receiver, if there is one, is rebuilt on the
                                    // new constructor with its type substituted invariantly and
                                    // with empty annotations.
                                    val substitutedReceiver = if (extensionReceiver != null) {
                                        app.layout.DescriptorFactory.createExtensionReceiver(
                                            created,
                                            substitutor.safeSubstitute(extensionReceiver.type, tj.Variance.INVARIANT),
                                            emptyAnnotations
                                        )
                                    } else {
                                        null
                                    }
                                    val ownerClass = deserialized.getClassDescriptor()
                                    // Context receivers are recreated on the owning class and keep
                                    // their custom labels. They are named from the
                                    // implicit-receiver prefix plus an underscore and their index,
                                    // so the second receiver gets index 1.
                                    val contextReceivers = if (ownerClass != null) {
                                        (original.getContextReceiverParameters() as List<gi.ReceiverParameterImpl>)
                                            .mapIndexed { index, receiver ->
                                                val type = substitutor.safeSubstitute(receiver.type, tj.Variance.INVARIANT)
                                                val label = (receiver.getReceiverValue() as nj.ContextClassReceiver).getCustomLabelName()
                                                val receiverValue = nj.ContextClassReceiver(ownerClass, type, label)
                                                val name = cj.Name.identifier(cj.SpecialNames.implicitReceiverPrefix + "_" + index)
                                                gi.ReceiverParameterImpl(ownerClass, receiverValue, emptyAnnotations, name)
                                            }
                                    } else {
                                        emptyList()
                                    }
                                    // The new constructor has no dispatch receiver, takes the
                                    // alias's declared type parameters and visibility, and is
                                    // always FINAL.
                                    created.initialize(
                                        substitutedReceiver,
                                        null,
                                        contextReceivers,
                                        typeAlias.getDeclaredTypeParameters(),
                                        substitutedParameters,
                                        returnType,
                                        di.Modality.FINAL,
                                        typeAlias.visibility
                                    )
                                    aliasConstructor = created
                                }
                            }
                        }
                        // Only constructors that passed every substitution step reach the result
                        // list.
                        if (aliasConstructor != null) {
                            list.add(aliasConstructor)
                        }
                    }
                    list
                } else {
                    emptyList()
                }
            }
            7 -> {
                val arguments = c_4 as ci.ScopeArguments
                // The label passed to e_2's sibling call is built from the type parameter's name,
                // and it is passed along with that parameter's upper bounds.
                com.bumptech.glide.f_2.k(
                    "Scope for type parameter " + (arguments.name as cj.Name).asString(),
                    (arguments.typeParameter as gi.TypeParameter).upperBounds
                )
            }
            8 -> {
                val scope = c_4 as gi.EnumEntryScope
                // The HashSet removes duplicates when functions and variables come from several
                // member names.
                val collection = HashSet<Any?>()
                for (name in scope.owner.memberNames.invoke() as Set<cj.Name>) {
                    // Lookups use an untracked location, so collecting names here records no
                    // lookup.
                    val location = li.NoLookupLocation.FOR_NON_TRACKED_SCOPE
                    collection.addAll(scope.getContributedFunctions(name, location))
                    collection.addAll(scope.getContributedVariables(name, location))
                }
                collection
            }
            9 -> c_4 as List<*>
            10 -> (c_4 as gi.LazyDescriptor).lazyValues.value as List<*>
            11 -> (c_4 as tj.TypeProjectionImpl).getType()
            12 -> {
                val settings = c_4 as mi.ReportLevelSettings
                // The strings come out in a fixed order: the global level first, then the
                // migration level (if any) with an under-migration: prefix, then one
                // @annotation:level entry per annotation, in map iteration order.
                val list = buildList<String> {
                    add(settings.globalLevel.description)
                    val migrationLevel = settings.migrationLevel
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.description)
                    }
                    for (entry in settings.levelsByAnnotation.entries) {
                        add("@" + entry.key + ":" + (entry.value as mi.ReportLevel).description)
                    }
                }
                list.toTypedArray()
            }
            13 -> {
                // Declared functions plus the overrides generated from supertype members.
                val scope = c_4 as mj.GivenFunctionsScope
                // Declared functions are computed first, because overrides generated below are
                // checked against them by name.
                val declared = scope.computeDeclaredFunctions()
                val generated = ArrayList<Any?>(3)
                val container = scope.containingClass
                val supertypes = container.getTypeConstructor().getSupertypes()
                val inherited = ArrayList<Any?>()
                for (supertype in supertypes as Iterable<tj.KotlinType>) {
                    // The results of e_2.s on each supertype's member scope are concatenated, and
                    // duplicates from different supertypes are kept.
                    inherited.addAll(com.bumptech.glide.e_2.s(supertype.getMemberScope(), null, 3) as Iterable<Any?>)
                }
                // Only callable members take part in override generation; other descriptors are
                // dropped.
                val members = inherited.filterIsInstance<di.CallableMember>()
                for ((name, group) in members.groupBy { it.name }) {
                    // Each name group is split into functions and non-functions. Only the function
                    // part is compared with declared functions of the same name, and properties
                    // are matched against an empty declared list.
                    for ((isFunction, descriptors) in group.groupBy { it is di.FunctionDescriptor }) {
                        val declaredOfName = if (isFunction) {
                            (declared as Iterable<Any?>).filter { (it as di.FunctionDescriptor).name == name }
                        } else {
                            emptyList()
                        }
                        // Overrides produced for this name are collected into generated through
                        // the sink.
                        app.layout.OverrideResolver.DEFAULT.generateOverrides(
                            name, descriptors, declaredOfName, container, mj.OverrideSink(generated, scope)
                        )
                    }
                }
                (declared as Collection<Any?>) + (ck.CollectionUtils.compact(generated) as Iterable<Any?>)
            }
            14 -> {
                val substitution = (c_4 as tj.TypeSubstitutor).getSubstitution()
                // The result is a new substitutor built over the receiver's same substitution.
                tj.TypeSubstitutor(substitution)
            }
            15 -> {
                val scope = c_4 as mj.SubstitutingScope
                // All descriptors that e_2.s returns for the worker scope are passed through this
                // scope's substitution.
                scope.substitute(com.bumptech.glide.e_2.s(scope.workerScope, null, 3))
            }
            16 -> {
                val argument = (c_4 as ni.JavaRetentionAnnotation).firstArgument
                val enumArgument = argument as? ji.JavaEnumArgument
                // Only an enum argument is mapped, looked up by its entry name; any other argument
                // kind, or a name missing from the map, gives null.
                val retention = if (enumArgument != null) {
                    (ni.JavaTargetMapper.retentionNames as Map<*, *>)[
                        cj.Name.identifier(enumArgument.entry.name).asString()
                    ] as ei.KotlinRetention?
                } else {
                    null
                }
                val enumValue = if (retention != null) {
                    val fqName = ai.StandardFqNames.annotationRetention
                    // The ClassId is built from the parent package and the short name of the
                    // retention fqName, and it names the enum entry that matches the mapped
                    // retention.
                    val classId = cj.ClassId(fqName.parent(), fqName.unsafe.shortName())
                    hj.EnumValue(classId, cj.Name.identifier(retention.name))
                } else {
                    null
                }
                val arguments = if (enumValue != null) {
                    mapOf(Pair(ni.AnnotationArgumentNames.retentionArgument, enumValue))
                } else {
                    null
                }
                // Any null along the chain gives an empty map instead of a partial one.
                arguments ?: emptyMap<Any, Any>()
            }
            17 -> {
                val argument = (c_4 as ni.JavaTargetAnnotation).firstArgument
                // An array argument maps all its elements. A single enum argument is wrapped in a
                // list so that both cases go through mapTargets, and any other kind gives an empty
                // map.
                val targets = if (argument is ji.JavaArrayArgument) {
                    ni.JavaTargetMapper.mapTargets(argument.getElements())
                } else if (argument is ji.JavaEnumArgument) {
                    ni.JavaTargetMapper.mapTargets(listOf(argument))
                } else {
                    null
                }
                val arguments = if (targets != null) {
                    mapOf(Pair(ni.AnnotationArgumentNames.targetArgument, targets))
                } else {
                    null
                }
                arguments ?: emptyMap<Any, Any>()
            }
            18 -> {
                val fragment = c_4 as qj.DeserializedPackageFragment
                val classIds = (fragment.classDataFinder.classProtos as LinkedHashMap<*, *>).keys
                val list = ArrayList<Any?>()
                for (item in classIds) {
                    val classId = item as cj.ClassId
                    // Nested classes and class ids in the excluded set are left out, so only
                    // top-level names remain, in the map's key order.
                    if (!classId.isNestedClass() && !pj.ClassDeserializerSettings.excludedClassIds.contains(classId)) {
                        list.add(item)
                    }
                }
                list.map { (it as cj.ClassId).getShortClassName() }
            }
            19 -> {
                val packageScope = c_4 as qi.JvmPackageScope
                val fragment = packageScope.packageFragment
                val partClasses = (fragment.binaryClasses as Map<*, *>).values
                val list = ArrayList<mj.MemberScope>()
                for (partClass in partClasses) {
                    // One package-part scope is made per binary class, and parts for which no
                    // scope is created are dropped from the array.
                    val scope = (packageScope.resolverContext.components as pi.JavaResolverComponents)
                        .descriptorResolver.createPackagePartScope(fragment, partClass as ii.BinaryClass)
                    if (scope != null) {
                        list.add(scope)
                    }
                }
                (z9.ScopeLists.toReadOnlyList(list) as Collection<mj.MemberScope>).toTypedArray()
            }
            20 -> {
                val holder = c_4 as app.download.ScopeHolder
                val set = HashSet<Any?>()
                val deserializedClass = holder.owner as rj.DeserializedClass
                val typeConstructor = deserializedClass.typeConstructor
                val context = deserializedClass.context
                val classProto = deserializedClass.classProto
                val iterator = (typeConstructor.getSupertypes() as Collection<*>).iterator()
                while (iterator.hasNext()) {
                    val supertype = iterator.next() as tj.KotlinType
                    for (descriptor in com.bumptech.glide.e_2.s(supertype.getMemberScope(), null, 3) as Collection<*>) {
                        // Only simple functions and properties from supertype scopes add their
                        // names; other descriptors are skipped.
                        if (descriptor !is gi.SimpleFunctionImpl && descriptor !is di.PropertyDescriptor) {
                            continue
                        }
                        set.add((descriptor as di.CallableMember).name)
                    }
                }
                for (function in classProto.functionList as List<xi.FunctionProto>) {
                    // Names of functions and properties declared in the class proto are resolved
                    // through the context's name resolver and added to the same set, so duplicates
                    // collapse.
                    set.add(c.ByteStreamsKt.getName(context.nameResolver, function.nameIndex))
                }
                for (property in classProto.propertyList as List<xi.PropertyProto>) {
                    set.add(c.ByteStreamsKt.getName(context.nameResolver, property.nameIndex))
                }
                set + set
            }
            21 -> {
                val scope = c_4 as rj.DeserializedScope
                val names = scope.nonDeclaredNames()
                // The result is null whenever nonDeclaredNames is null. Otherwise it is the union
                // of class names, type-alias names and the non-declared names.
                if (names != null) {
                    (scope.classNames() as Set<Any?>) +
                        (scope.implementation.typeAliases as Map<*, *>).keys +
                        (names as Iterable<Any?>)
                } else {
                    null
                }
            }
            22 -> {
                val typeParameter = c_4 as rj.DeserializedTypeParameter
                val context = typeParameter.context
                (context.components.annotationLoader.loadTypeParameterAnnotations(
                    typeParameter.proto,
                    context.nameResolver
                ) as Iterable<Any?>).toSet()
            }
            23 -> {
                val supertypes = (c_4 as tj.AbstractTypeConstructor).computeSupertypes()
                // The computed supertypes are wrapped in a new Supertypes holder.
                tj.Supertypes(supertypes)
            }
            24 -> tj.TypeUtils.representativeUpperBound(
                (c_4 as tj.StarProjectionImpl).typeParameter as di.TypeParameterDescriptor
            )
            25 -> {
                val callback = c_4 as ja.ValueCallback
                // An error type is returned, with the receiver's string form as its detail text.
                vj.ErrorUtils.createErrorType(vj.ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, callback.toString())
            }
            26 -> {
                val computation = (c_4 as uj.CapturedTypeConstructor).supertypesComputation
                // Unlike branch 1, the computation is not cleared here, so every call re-invokes
                // it; an absent computation gives null.
                if (computation != null) computation.invoke() as List<*> else null
            }
            // Annotations are computed from the callable's descriptor on each call.
            27 -> xh.ReflectUtil.computeAnnotations((c_4 as xh.ReflectCallable).getDescriptor())
            // Any tag other than 0 through 28 falls through to the else branch, so an unexpected
            // b_3 such as 29 or -1 still casts the receiver to a one-receiver property.
            28 -> xh.Property0Getter(c_4 as xh.ReflectProperty0)
            else -> xh.Property1Getter(c_4 as xh.ReflectProperty1)
        }
    }
}
