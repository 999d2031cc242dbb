// Library arm of the R8-merged app.pager.ActionInvoker, moved here whole (lines as they were):
// kind 2 hands the action to a library helper under an R8 name (com.inmobi.media.d_2) that no
// served library exposes. README keeps this file out of the build.
            case 2:
                /**
                 * This case returns at once with the helper's result for the unchanged action, so
                 * nothing after it runs.
                 */
                return com.inmobi.media.d_2.b(action);
