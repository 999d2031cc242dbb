package app.scope

import androidx.lifecycle.d1
import androidx.lifecycle.f1
import com.bumptech.glide.e_2
import jvmreflect.MetadataParser
import reflect.KClass
import viewmodel.CreationExtras

/** Creates view models from the Java class of the requested model class. */
object DefaultViewModelFactory : f1 {
    /**
     * Only the model class is read, after conversion to its Java class. The creation extras are
     * ignored.
     */
    override fun b(modelClass: KClass<*>, viewModelContext: CreationExtras): d1 {
        return e_2.p(MetadataParser.toJavaClass(modelClass))
    }
}
